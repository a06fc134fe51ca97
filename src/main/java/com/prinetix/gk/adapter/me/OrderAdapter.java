/*
 * Lists the user's grade-reservation orders in a RecyclerView, with an optional empty-state row
 * whose layout the caller supplies and an end-of-list tip row. View types come from the position
 * and the base class's hasHeader and hasFooter flags, createItemHolder inflates the matching
 * layout, and bindItem fills each order row with number, price and title. The order's status
 * decides the label, whether the pay button shows and which screen a tap opens.
 */
package com.prinetix.gk.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.examsresult.ConfirmOrderActivity;
import com.prinetix.gk.activity.examsresult.ScheduledQuerySuccessActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.MyGradeReserveRes;

import java.util.List;

/**
 * 订单
 */
public class OrderAdapter extends BaseListAdapter {
    /**
     * View type codes compared against the holder's type in bindItem; they must stay distinct.
     */
    private final int typeEmpty = 0;
    private final int typeItem = 1;
    private final int typeEnd = 2;
    /**
     * Layout resource for the empty row, given through the constructor and inflated only for
     * typeEmpty.
     */
    private int emptyLayout;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public OrderAdapter(Context context, List<String> datas, int emptyLayout) {
        super(context, R.layout.item_my_indent, datas);
        this.emptyLayout = emptyLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first: with hasHeader true, position 0 is the empty row even if it
        // is also the last index; with hasFooter true, the last index of datas is the end row.
        if (position == 0 && hasHeader) {
            return typeEmpty;
        } else if (position == datas.size() - 1 && hasFooter) {
            return typeEnd;
        } else {
            return typeItem;
        }
    }

    @Override
    public CommonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == typeEmpty) {
            return CommonViewHolder.create(context, parent, emptyLayout);
        } else if (viewType == typeItem) {
            return CommonViewHolder.create(context, parent, itemLayoutId);
        } else {
            return CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
        }
    }

    @Override
    public void bindItem(CommonViewHolder holder, Object o) {
        if (holder.getItemViewType() == typeEmpty) {
            holder.setText(R.id.text_tip, context.getString(R.string.tip_not_custom));
        } else if (holder.getItemViewType() == typeItem) {
            // Every item-type entry must be a MyGradeReserveRes.ContentBean.DatasBean, or the cast
            // throws.
            final MyGradeReserveRes.ContentBean.DatasBean item = (MyGradeReserveRes.ContentBean.DatasBean) o;
            holder.setText(R.id.tv_order_number,"订单编号:" + item.getOrderNo());
            holder.setText(R.id.tv_price,"总价  ¥ " + item.getPrice());
            holder.setText(R.id.tv_commodity_titile,item.getTitle());
            // Status 0 is unpaid: both the pay button and the whole row open ConfirmOrderActivity
            // with the order id.
            if (item.getStatus() == 0) {
                holder.setText(R.id.tv_order_state,"待付款");
                holder.setVisibility(R.id.btn_play, View.VISIBLE);
                holder.setOnClickListener(R.id.btn_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String orderId = item.getId();
                        ConfirmOrderActivity.start(context,orderId);

                    }
                });
                holder.setOnClickListener(R.id.layout_indent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String orderId = item.getId();
                        ConfirmOrderActivity.start(context,orderId);
                    }
                });

            } else if (item.getStatus() == 1) {
                // Status 1 hides the button with INVISIBLE, so it keeps its space in the row, and
                // a tap on the row opens ScheduledQuerySuccessActivity.
                holder.setText(R.id.tv_order_state,"已付款");
                holder.setVisibility(R.id.btn_play, View.INVISIBLE);
                holder.setOnClickListener(R.id.layout_indent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScheduledQuerySuccessActivity.start(context,item.getId());
                    }
                });
            } else {
                // Any other status shows as cancelled, hides the button and drops the row listener
                // a recycled row may still hold.
                holder.setText(R.id.tv_order_state,"已取消");
                holder.setVisibility(R.id.btn_play, View.INVISIBLE);
                holder.setOnClickListener(R.id.layout_indent, null);
            }
        }
    }
}
