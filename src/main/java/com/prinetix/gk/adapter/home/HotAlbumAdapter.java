/*
 * Shows recommended voice albums on the home page, each with a cover image, a title and a track
 * count. A tap logs an analytics event and opens the album screen for the album's id.
 */
package com.prinetix.gk.adapter.home;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.goodvoice.VoiceAlbumActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.BasicIndexRes;

import java.util.List;

public class HotAlbumAdapter extends BaseListAdapter {
    public HotAlbumAdapter(Context context, List data) {
        super(context, R.layout.item_hot_album, data);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object object) {
        final BasicIndexRes.ContentBean.AlbumBean.ContentBean5 bean = (BasicIndexRes.ContentBean.AlbumBean.ContentBean5) object;
        holder.setImageUrl(R.id.imageView, bean.getImageUrl());
        holder.setText(R.id.textTitle, bean.getTitle());
        // The total count is followed by the 首 suffix, so a count of 12 shows as "12首".
        holder.setText(R.id.textNum, bean.getTotalCount() + "首");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "home_ablumRecomment");
                // The id is passed as a String made by joining it to an empty string.
                VoiceAlbumActivity.start(context, "" + bean.getId());
            }
        });
    }
}
