/*
 * Fills rows of featured-column entries with image, title and a formatted play count; a tap
 * records an analytics event through MobclickAgent and opens the player for the entry's id.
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
import com.prinetix.gk.utils.CommonUtils;

import java.util.List;

/**
 * 精品栏目列表
 */
public class BoutiqueAdapter extends BaseListAdapter {
    public BoutiqueAdapter(Context context, List list) {
        super(context, R.layout.item_listen_major, list);
    }

    @Override
    public void bindItem(CommonViewHolder holder, Object o) {
        final VoiceIndexRes.ContentBean.BoutiqueBean.ContentBean3 item = (VoiceIndexRes.ContentBean.BoutiqueBean.ContentBean3) o;
        holder.setImageUrl(R.id.imageView,item.getImageUrl());
        holder.setText(R.id.textTitle, item.getTitle());
        // CommonUtils.formatCount turns the raw play count into display text before the fixed
        // suffix is appended.
        holder.setText(R.id.textPlayNum, CommonUtils.formatCount(item.getPlayCount()) + "次播放");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MobclickAgent.onEvent runs with "goodVoice_fm" before the player starts.
                MobclickAgent.onEvent(context, "goodVoice_fm");
                // The player is started with the id alone, without the version flag that
                // UniversityAdapter passes.
                PlayActivity.start(context, "" + item.getId());
            }
        });
    }
}
