/*
 * Feeds a RecyclerView order list, using the shared position-based scheme of header, item and
 * footer, in which only paid orders can be opened. Item rows always show the fixed drawable,
 * title, order number and price. Status 1 rows wire the continue button and the order area to
 * OrderDetailActivity through bindDetailClick. All other rows are labelled unpaid or cancelled and
 * lose the row click.
 */
package com.prinetix.gk.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.order.OrderDetailActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.MyIndentRes;

import java.util.List;

/**
 * Same header, row and footer scheme as MyIndentAdapter, but the continue button and clicks are
 * filled in only for paid orders (status 1).
 */
public class MyPaidIndentAdapter extends BaseListAdapter {

    private final int typeHeader = 0;
    private final int typeItem = 1;
    private final int typeFooter = 2;
    /**
     * Header layout id, final and set once by the constructor, used for the no-order tip.
     */
    private final int tipLayout;//空布局

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public MyPaidIndentAdapter(Context context, List<String> datas, int tipLayout) {
        // Item rows use the order row layout.
        super(context, R.layout.item_my_indent, datas);
        this.tipLayout = tipLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // The header at position 0 is tested before the footer on the last datas entry.
        if (position == 0 && hasHeader) {
            return typeHeader;
        }
        else if (position == (datas.size() - 1) && hasFooter) {
            return typeFooter;
        }
        return typeItem;
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonViewHolder mViewHolder = null;
        if (viewType == typeHeader) {
            mViewHolder = CommonViewHolder.create(context, parent, tipLayout);
        }
        else if (viewType == typeItem) {
            mViewHolder = CommonViewHolder.create(context, parent, itemLayoutId);
        }else{
            // Any type other than header or item inflates the end-of-list tip.
            mViewHolder = CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
        }
        return mViewHolder;
    }

    @Override
    public void bindData(CommonViewHolder holder, Object item) {
        if (holder.getItemViewType() == typeHeader) {
            holder.setText(R.id.text_tip, context.getString(R.string.tip_not_indent));
        }
        else if (holder.getItemViewType() == typeItem) {
            MyIndentRes.ContentBean.DatasBean bean= (MyIndentRes.ContentBean.DatasBean) item;
            // Every order shows the same drawable; no image is loaded for each order.
            holder.setImageResource(R.id.iv_indent_commodity,R.drawable.srdz);
            holder.setText(R.id.tv_commodity_titile,bean.getTitle());
            holder.setText(R.id.tv_order_number,"订单编号:"+bean.getOrderNO());
            holder.setText(R.id.tv_price,"总价  ¥"+bean.getPrice());
            // Only status 1 gets the continue button and click targets; other rows drop what a
            // recycled row still shows.
            if (bean.getStatus() == 1){
                holder.setText(R.id.tv_order_state,"已付款");
                // btn_play is INVISIBLE in both branches, so the pay button never shows in this
                // list.
                holder.setVisibility(R.id.btn_play, View.INVISIBLE);
                holder.setVisibility(R.id.btn_continue_play, View.VISIBLE);
                bindDetailClick( holder,R.id.btn_continue_play,bean.getId());
                bindDetailClick( holder,R.id.layout_indent,bean.getId());
            } else {
                // Status 0 gets the unpaid label, and any other value other than 1, such as 2,
                // gets the cancelled one. The continue button is GONE and the row listener is
                // nulled.
                holder.setText(R.id.tv_order_state,bean.getStatus() == 0 ? "待付款" : "已取消");
                holder.setVisibility(R.id.btn_play, View.INVISIBLE);
                holder.setVisibility(R.id.btn_continue_play, View.GONE);
                holder.setOnClickListener(R.id.layout_indent, null);
            }
        }
    }

    /**
     * The order id is turned into text by concatenation, so 7 becomes "7", because start takes a
     * string.
     */
    private void bindDetailClick(CommonViewHolder holder,int rId,final int id){
        holder.setOnClickListener(rId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(context,id+"");

            }
        });
    }

}
