/*
 * Fills rows of recommended university entries with a title and a round image; a tap records an
 * analytics event and opens the player.
 */
package com.prinetix.gk.adapter.goodvoice.list;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.VoiceIndexRes;

import java.util.List;

/**
 * 名校推荐
 */
public class UniversityAdapter extends BaseListAdapter {
    public UniversityAdapter(Context context, List list) {
        super(context, R.layout.item_listen_university, list);
    }

    @Override
    public void bindItem(CommonViewHolder holder, Object o) {
        final VoiceIndexRes.ContentBean.CollegeBean.ContentBean2 item = (VoiceIndexRes.ContentBean.CollegeBean.ContentBean2) o;
        holder.setText(R.id.textView, item.getTitle());
        // setRoundImageUrl is used instead of setImageUrl, so this image goes through the holder's
        // round-image loading.
        holder.setRoundImageUrl(R.id.imageView,item.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "goodVoice_listenUniversity");
                // The false flag is passed explicitly, where the other list adapters call the
                // two-argument start.
                PlayActivity.start(context, "" + item.getId(), false);
            }
        });
    }
}
