/*
 * Feeds a RecyclerView list of grade-query reservations, using the same position-based scheme as
 * the sibling adapters: header, item and footer. Item rows show the title, order number and total
 * price, and keep the play button hidden. Tapping the order area of a row opens
 * ScheduledQuerySuccessActivity with the reservation id.
 */
package com.prinetix.gk.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.examsresult.ScheduledQuerySuccessActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.MyGradeReserveRes;

import java.util.List;

public class MyGradeReserveAdapter extends BaseListAdapter {

    private final int typeHeader = 0;
    private final int typeItem = 1;
    private final int typeFooter = 2;
    /**
     * Layout inflated for the header row that shows the no-reservation tip. It is final and set
     * once in the constructor.
     */
    private final int tipLayout;//空布局

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public MyGradeReserveAdapter(Context context, List<String> datas, int tipLayout) {
        // Item rows reuse the order row layout.
        super(context, R.layout.item_my_indent, datas);
        this.tipLayout = tipLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header when hasHeader is set, and the last datas entry is the footer
        // when hasFooter is set. The header test runs first, so a single entry with both flags set
        // becomes the header.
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
            mViewHolder = CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
        }
        return mViewHolder;
    }

    @Override
    public void bindData(CommonViewHolder holder, Object item) {
        if (holder.getItemViewType() == typeHeader) {
            holder.setText(R.id.text_tip, context.getString(R.string.tip_not_custom));
        }
        else if (holder.getItemViewType() == typeItem) {
            final MyGradeReserveRes.ContentBean.DatasBean bean= (MyGradeReserveRes.ContentBean.DatasBean) item;
            holder.setText(R.id.tv_commodity_titile,bean.getTitle());
            holder.setText(R.id.tv_order_number,"订单编号:"+bean.getOrderNo());
            // Only status 1 writes the paid label into tv_order_state.
            if (bean.getStatus() == 1){
                holder.setText(R.id.tv_order_state,"已付款");
                holder.setVisibility(R.id.btn_play, View.INVISIBLE);
            }
            holder.setText(R.id.tv_price,"总价  ¥"+bean.getPrice());
            // btn_play is hidden on every item row, whatever the status. INVISIBLE keeps the
            // button's space in the layout.
            holder.setVisibility(R.id.btn_play, View.INVISIBLE);
            // A tap on the order area passes the reservation id straight to
            // ScheduledQuerySuccessActivity.start.
            holder.setOnClickListener(R.id.layout_indent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScheduledQuerySuccessActivity.start(context,bean.getId());
                }
            });
        }
    }

}
