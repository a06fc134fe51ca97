/*
 * Renders home-page headline topics in item_headline_new rows with a title, an introduction,
 * source and publish date, and an image. A tap logs an analytics event and opens the article
 * detail page with the item's id, URL and title.
 */
package com.prinetix.gk.adapter.home;

import android.content.Context;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.information.InformationDetailActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.BasicIndexRes;

import java.util.List;

public class HeadlineAdapter extends BaseListAdapter {
    public HeadlineAdapter(Context context, List data) {
        super(context, R.layout.item_headline_new, data);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object object) {
        final BasicIndexRes.ContentBean.GkTopicBean.ContentBean4 bean = (BasicIndexRes.ContentBean.GkTopicBean.ContentBean4) object;
        holder.setText(R.id.textTitle, bean.getTitle());
        holder.setText(R.id.textContent, bean.getIntroduce());
        // Source and date share one view, joined by three spaces; a null on either side prints as
        // "null" through string concatenation.
        holder.setText(R.id.textPress, bean.getSource() + "   " + bean.getPublishDate());
        holder.setImageUrl(R.id.imageView, bean.getImageUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before navigation, so every tap is counted.
                MobclickAgent.onEvent(context,"home_headlines");
                InformationDetailActivity.startWithIdUrlAndName(context, bean.getId() + "", bean.getUrl(), bean.getTitle());
            }
        });
    }
}
