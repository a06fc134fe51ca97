/*
 * Adapter on the empty_comment layout that ignores each item's value, so every row shows the same
 * tip text passed to the constructor.
 */
package com.prinetix.gk.adapter;

import android.content.Context;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;

import java.util.List;

public class EmptyCommentAdapter extends BaseListAdapter{
    private String tipText;
    public EmptyCommentAdapter(Context context, List data, String tipText) {
        super(context, R.layout.empty_comment, data);
        this.tipText = tipText;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item) {
        holder.setText(R.id.text_tip, tipText);
    }
}
