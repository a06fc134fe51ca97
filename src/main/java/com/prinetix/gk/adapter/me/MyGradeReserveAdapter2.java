/*
 * Lists the user's reservation orders in a RecyclerView; each row shows the order number, a fixed
 * icon, the title, a state label for unpaid orders and the total price. getItemViewType picks an
 * empty, item or end slot, and createHolder inflates the matching layout for it. bindData writes a
 * tip into the empty slot or fills an item row. Tapping either the play button or the row itself
 * opens ConfirmOrderActivity with that order's id.
 */
package com.prinetix.gk.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.examsresult.ConfirmOrderActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.MyGradeReserveRes;

import java.util.List;

/**
 * 成绩预约list
 */
public class MyGradeReserveAdapter2 extends BaseListAdapter {
    /**
     * TYPE_EMPTY is used for the first slot when hasHeader is set, TYPE_END for the last slot of
     * datas when hasFooter is set, and TYPE_ITEM for everything else.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_END = 2;
    /**
     * emptyLayoutId holds the empty-state layout. The item layout is item_my_indent, the same one
     * that MyIndentAdapter2 uses.
     */
    private int emptyLayoutId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyGradeReserveAdapter2(Context context, List<String> data, int emptyLayoutId) {
        // The data list goes to the base adapter as given; only the empty layout comes from the
        // caller.
        super(context, R.layout.item_my_indent, data);
        this.emptyLayoutId = emptyLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the empty slot only when hasHeader is set, and the last index of datas is
        // the end slot only when hasFooter is set; all other positions are items.
        if (position == 0 && hasHeader) {
            return TYPE_EMPTY;
        } else if (position == datas.size() - 1 && hasFooter) {
            return TYPE_END;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // TYPE_ITEM inflates item_my_indent through itemLayoutId, and TYPE_END or any unknown type
        // inflates item_list_end_tip.
        return viewType == TYPE_EMPTY
                ? CommonViewHolder.create(context, parent, emptyLayoutId)
                : viewType == TYPE_ITEM
                ? CommonViewHolder.create(context, parent, itemLayoutId)
                : CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object t) {
        if (holder.getItemViewType() == TYPE_EMPTY) {
            // The empty slot uses emptyLayoutId, and the no-reservation tip is written into its
            // text_tip.
            holder.setText(R.id.text_tip, context.getString(R.string.tip_not_custom));
        } else if (holder.getItemViewType() == TYPE_ITEM) {
            // The cast requires t to be a MyGradeReserveRes DatasBean whenever the holder is an
            // item row.
            final MyGradeReserveRes.ContentBean.DatasBean item = (MyGradeReserveRes.ContentBean.DatasBean) t;
            holder.setText(R.id.tv_order_number, "订单编号:" + item.getOrderNo());
            // The icon is one fixed drawable for every row; no image is read from the item.
            holder.setImageResource(R.id.iv_indent_commodity, R.drawable.cjcx);
            holder.setText(R.id.tv_commodity_titile, item.getTitle());
            // Only status 0 writes a state label here; for any other status, this method leaves
            // tv_order_state as it is.
            if (item.getStatus() == 0) {
                holder.setText(R.id.tv_order_state, "待付款");
            }
            // Example: a price of 99 shows as 总价  ¥99, with two spaces after the label.
            holder.setText(R.id.tv_price, "总价  ¥" + item.getPrice());
            // The button and the whole row both lead to ConfirmOrderActivity with the same order
            // id, read from the captured item when the click happens.
            holder.setOnClickListener(R.id.btn_play, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String orderId = item.getId();
                    ConfirmOrderActivity.start(context, orderId);
                }
            });
            holder.setOnClickListener(R.id.layout_indent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String orderId = item.getId();
                    ConfirmOrderActivity.start(context, orderId);
                }
            });

        }
    }

}
