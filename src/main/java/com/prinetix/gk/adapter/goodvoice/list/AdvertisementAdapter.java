/*
 * Puts each advertisement entry's image into a row and opens the entry's URL in WebActivity when
 * the row is tapped.
 */
package com.prinetix.gk.adapter.goodvoice.list;

import android.content.Context;
import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.VoiceIndexRes;

import java.util.List;

public class AdvertisementAdapter extends BaseListAdapter {
    public AdvertisementAdapter(Context context, List list) {
        super(context, R.layout.item_advertisement, list);
    }

    @Override
    public void bindItem(CommonViewHolder holder, Object o) {
        // Entries must be VoiceIndexRes.ContentBean.CollegeBean.ContentBean2, the same type
        // UniversityAdapter shows.
        final VoiceIndexRes.ContentBean.CollegeBean.ContentBean2 item = (VoiceIndexRes.ContentBean.CollegeBean.ContentBean2) o;

        holder.setImageUrl(R.id.imageView,item.getImageUrl());
        // A new listener is set on every bind, so a recycled row opens the URL of the entry it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(context, item.getUrl());
            }
        });
    }
}
