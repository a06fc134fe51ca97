/*
 * Lists recommended voice items on the home page with an image, a title and a formatted play count
 * followed by the 次播放 suffix. A tap logs an analytics event and starts PlayActivity for the item's
 * id.
 */
package com.prinetix.gk.adapter.home;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.BasicIndexRes;
import com.prinetix.gk.utils.CommonUtils;

import java.util.List;

public class ListenMajorAdapter extends BaseListAdapter {
    public ListenMajorAdapter(Context context, List data) {
        super(context, R.layout.item_listen_major, data);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object object) {
        // Every list element must be a ContentBean2, or binding throws ClassCastException.
        final BasicIndexRes.ContentBean.VoiceBean.ContentBean2 bean = (BasicIndexRes.ContentBean.VoiceBean.ContentBean2) object;
        holder.setImageUrl(R.id.imageView, bean.getImageUrl());
        holder.setText(R.id.textTitle, bean.getTitle());
        // The raw play count goes through CommonUtils.formatCount before the suffix is added.
        holder.setText(R.id.textPlayNum, CommonUtils.formatCount(bean.getPlayCount()) + "次播放");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"home_voiceRecomment");
                PlayActivity.start(context, "" + bean.getId());
            }
        });
    }
}
