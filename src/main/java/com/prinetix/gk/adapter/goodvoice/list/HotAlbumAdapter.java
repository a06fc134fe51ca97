/*
 * Fills rows of hot album entries with cover, title and track total; a tap records an analytics
 * event and opens the album screen for the entry rather than the player.
 */
package com.prinetix.gk.adapter.goodvoice.list;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.goodvoice.VoiceAlbumActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.VoiceIndexRes;

import java.util.List;

/**
 * 热门专辑
 */
public class HotAlbumAdapter extends BaseListAdapter {
    public HotAlbumAdapter(Context context, List list) {
        super(context, R.layout.item_hot_album, list);
    }

    @Override
    public void bindItem(CommonViewHolder holder, Object o) {
        final VoiceIndexRes.ContentBean.AlbumBean.ContentBean0 item = (VoiceIndexRes.ContentBean.AlbumBean.ContentBean0) o;
        holder.setImageUrl(R.id.imageView,item.getImageUrl());
        holder.setText(R.id.textTitle, item.getTitle());
        // getTotalCount is appended to the suffix as it is, with no formatting, unlike the play
        // counts in the other list adapters.
        holder.setText(R.id.textNum, item.getTotalCount() + "首");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MobclickAgent.onEvent runs with its key before the album screen starts.
                MobclickAgent.onEvent(context, "goodVoice_hotAblum");
                // The album id is handed over as a string built by concatenation.
                VoiceAlbumActivity.start(context, "" + item.getId());
            }
        });
    }
}
