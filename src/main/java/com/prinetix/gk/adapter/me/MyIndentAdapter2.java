/*
 * Lists the user's orders in a RecyclerView; each row shows the order number, a fixed icon, the
 * title, a state label for every status and the total price. getItemViewType sorts positions into
 * empty, item and end slots, and createHolder inflates the layout for each. bindData writes a tip
 * into the empty slot or fills an item row. bindOrderClick then makes both the play button and the
 * row open OrderDetailActivity for the order's int id.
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
 * 我的订单list适配器
 */
public class MyIndentAdapter2 extends BaseListAdapter {
    /**
     * TYPE_EMPTY is used for the first slot when hasHeader is set, TYPE_END for the last slot of
     * datas when hasFooter is set, and TYPE_ITEM for everything else.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_END = 2;
    /**
     * emptyLayoutId holds the empty-state layout, not the item layout.
     */
    private int emptyLayoutId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyIndentAdapter2(Context context, List<String> data, int emptyLayoutId) {
        // Uses the same item_my_indent row layout as the reservation list, but binds MyIndentRes
        // orders into it.
        super(context, R.layout.item_my_indent, data);
        this.emptyLayoutId = emptyLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries and both flags set, position 0 is the empty slot, 2 the end slot and 1
        // the only item.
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
        // Unknown types fall through to the end-tip layout, just like TYPE_END.
        return viewType == TYPE_EMPTY
                ? CommonViewHolder.create(context, parent, emptyLayoutId)
                : viewType == TYPE_ITEM
                ? CommonViewHolder.create(context, parent, itemLayoutId)
                : CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object t) {
        if (holder.getItemViewType() == TYPE_EMPTY) {
            // The tip text goes into the view with id text_tip in the caller's empty layout.
            holder.setText(R.id.text_tip, context.getString(R.string.tip_not_indent));
        } else if (holder.getItemViewType() == TYPE_ITEM) {
            // Item rows expect t to be a MyIndentRes DatasBean; any other type makes the cast
            // throw.
            final MyIndentRes.ContentBean.DatasBean item = (MyIndentRes.ContentBean.DatasBean) t;
            holder.setText(R.id.tv_order_number, "订单编号:" + item.getOrderNO());
            // Every order row shows the same drawable; the item supplies no image.
            holder.setImageResource(R.id.iv_indent_commodity, R.drawable.srdz);
            holder.setText(R.id.tv_commodity_titile, item.getTitle());
            // Every status writes the state label, so a recycled row never keeps an old one.
            if (item.getStatus() == 0) {
                holder.setText(R.id.tv_order_state, "待付款");
            } else if (item.getStatus() == 1) {
                holder.setText(R.id.tv_order_state, "已付款");
            } else {
                // Any status other than 0 or 1, such as 2 or -1, shows as 已取消.
                holder.setText(R.id.tv_order_state, "已取消");
            }
            // Example: a price of 99 shows as 总价  ¥99.
            holder.setText(R.id.tv_price, "总价  ¥" + item.getPrice());

            // The button and the whole row open the same order detail screen, so one helper wires
            // both with the same id.
            bindOrderClick(holder, R.id.btn_play, item.getId());

            bindOrderClick(holder, R.id.layout_indent, item.getId());
        }
    }

    /**
     * The int order id is passed to the screen as text.
     */
    private void bindOrderClick(CommonViewHolder holder, int viewId, final int orderId) {
        // Each listener captures its own orderId through the final parameter, so rows bound one
        // after another keep their own ids.
        holder.setOnClickListener(viewId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(context, orderId + "");
            }
        });
    }
}
