/*
 * Binds each WVMajorEnroll into the shared chart-item layout: the major code and name joined by a
 * space, and the average score followed by a space.
 */
package com.prinetix.gk.adapter.wish;

import android.content.Context;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.wish.net.resp.WVMajorEnroll;

public class WishMajorEnrollAdapter extends BaseListAdapter {

    private Context context;

    public WishMajorEnrollAdapter(Context context) {
        // No list is given to the base adapter here, so rows appear only once data is supplied
        // later.
        super(context, R.layout.wish_school_chart_item, null);
        this.context = context;
    }

    @Override
    public void convertItem(CommonViewHolder holder, Object item) {

        final WVMajorEnroll majorEnroll = (WVMajorEnroll) item;
        holder.setText(R.id.tv_name, majorEnroll.major_code + " " + majorEnroll.p_major_name);
        holder.setText(R.id.tv_score, majorEnroll.ave_score + " ");
    }

}
