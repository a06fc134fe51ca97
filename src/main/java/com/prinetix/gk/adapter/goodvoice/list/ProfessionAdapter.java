/*
 * Fills rows of professional listening entries with image, title and formatted play count, using
 * the same row layout as BoutiqueAdapter. A tap records an analytics event, writes the entry's id
 * and version flag to the warning log, and opens the player with the id only.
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
import com.prinetix.gk.utils.LogUtils;

import java.util.List;

public class ProfessionAdapter extends BaseListAdapter {
    public ProfessionAdapter(Context context, List list) {
        super(context, R.layout.item_listen_major, list);
    }

    @Override
    public void bindItem(CommonViewHolder holder, Object o) {
        // Entries must be VoiceIndexRes.ContentBean.ProfessionBean.ContentBean1, or the cast
        // throws.
        final VoiceIndexRes.ContentBean.ProfessionBean.ContentBean1 item = (VoiceIndexRes.ContentBean.ProfessionBean.ContentBean1) o;
        holder.setImageUrl(R.id.imageView,item.getImageUrl());
        holder.setText(R.id.textTitle, item.getTitle());
        holder.setText(R.id.textPlayNum, CommonUtils.formatCount(item.getPlayCount()) + "次播放");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "goodVoice_listenProfessional");
                // The version flag is only logged here; it does not change which player call is
                // made.
                LogUtils.logWarning("AAA id:" + item.getId() + "  version:" + item.isVersion());
                PlayActivity.start(context, item.getId() + "");
            }
        });
    }
}
