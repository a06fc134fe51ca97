/*
 * Adapter on the item_mode layout that puts each item into its textView. Items must be Strings, or
 * the cast throws ClassCastException.
 */
package com.prinetix.gk.adapter;

import android.content.Context;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;

import java.util.List;

public class ModeAdapter extends BaseListAdapter {
    public ModeAdapter(Context context, List data) {
        super(context, R.layout.item_mode, data);
    }

    @Override
    public void convert(CommonViewHolder holder, Object item) {
        String text = (String) item;
        holder.setText(R.id.textView, text);
    }
}
