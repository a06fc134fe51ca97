/*
 * Shows each major of one school as a numbered line inside the nested grid of a result row.
 */
package com.prinetix.gk.adapter.wish;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinetix.gk.R;
import com.prinetix.gk.entity.wish.WishResultMajor;

import java.util.List;

public class WishResultMajorAdapter extends BaseQuickAdapter<WishResultMajor, BaseViewHolder> {

    public WishResultMajorAdapter(List<WishResultMajor> data) {
        super(R.layout.item_wish_result_major, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WishResultMajor item) {
        convertMajor(helper, item);
    }

    protected void convertMajor(BaseViewHolder holder, WishResultMajor item){
        // The number is the 1-based position within this nested list, so position 0 named X shows
        // "1. X".
        String name = (holder.getAdapterPosition() + 1) +". " + item.name;
        holder.setText(R.id.tv_major_name, name);
    }
}
