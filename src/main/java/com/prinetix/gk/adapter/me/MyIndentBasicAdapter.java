/*
 * Feeds a simpler order list with only two row kinds: an optional empty-list tip at position 0 and
 * order rows after it, with no footer type. Only unpaid orders (status 0) get a visible pay
 * button, which opens OrderDetailActivity. Paid orders and all others only change their label and
 * hide the button; the row itself never gets a click listener.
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

public class MyIndentBasicAdapter extends BaseListAdapter {

    private final int typeHeader = 0;
    private final int typeItem = 1;
    /**
     * Header layout id from the caller, used for the no-order tip.
     */
    private int tipLayout;//空布局

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public MyIndentBasicAdapter(Context context, List<String> datas, int tipLayout) {
        super(context, R.layout.item_my_indent, datas);
        this.tipLayout = tipLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // With no footer type, every position except a header at 0 is an item, including the last
        // one.
        if (position == 0 && hasHeader) {
            return typeHeader;
        }
        return typeItem;
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonViewHolder mViewHolder = null;
        if (viewType == typeHeader) {
            mViewHolder = CommonViewHolder.create(context, parent, tipLayout);
        }
        else {
            mViewHolder = CommonViewHolder.create(context, parent, itemLayoutId);
        }
        return mViewHolder;
    }

    @Override
    public void bindData(CommonViewHolder holder, Object item) {
        if (holder.getItemViewType() == typeHeader) {
            holder.setText(R.id.text_tip, context.getString(R.string.tip_not_indent));
        }
        else if (holder.getItemViewType() == typeItem) {
            final MyIndentRes.ContentBean.DatasBean bean= (MyIndentRes.ContentBean.DatasBean) item;
            holder.setText(R.id.tv_order_number,"订单编号:"+bean.getOrderNO());
            holder.setText(R.id.tv_price,"总价  ¥ "+bean.getPrice());
            holder.setText(R.id.tv_commodity_titile,bean.getTitle());
            // Status 0 shows the unpaid label and makes the pay button visible.
            if (bean.getStatus() == 0){
                holder.setText(R.id.tv_order_state,"待付款");
                holder.setVisibility(R.id.btn_play, View.VISIBLE);
                //立即付款
                holder.setOnClickListener(R.id.btn_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id comes from the bean captured at bind time and is sent as text.
                        int id =  bean.getId();
                        OrderDetailActivity.start(context,id+"");
                    }
                });
            } else if (bean.getStatus() == 1){
                holder.setText(R.id.tv_order_state,"已付款");
                holder.setVisibility(R.id.btn_play, View.INVISIBLE);
            } else {
                holder.setText(R.id.tv_order_state,"已取消");
                holder.setVisibility(R.id.btn_play, View.INVISIBLE);
            }
        }
    }
}
