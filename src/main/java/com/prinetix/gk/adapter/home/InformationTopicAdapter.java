/*
 * Binds home-page topic entries into item_information_topics rows with an image, a title and an
 * optional introduction. A tap logs an analytics event and opens the information list for that
 * topic's id and title.
 */
package com.prinetix.gk.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.information.InformationListActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.BasicIndexRes;

import java.util.List;

public class InformationTopicAdapter extends BaseListAdapter {
    public InformationTopicAdapter(Context context, List data) {
        super(context, R.layout.item_information_topics, data);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object object) {
        final BasicIndexRes.ContentBean.SchemeBean.ContentBean3 bean = (BasicIndexRes.ContentBean.SchemeBean.ContentBean3) object;
        holder.setImageUrl(R.id.imageView, bean.getImageUrl());
        holder.setText(R.id.textTitle,bean.getTitle());

        // Both branches set visibility because rows are recycled. Without the VISIBLE call, a row
        // once bound to an entry with no introduction would stay hidden for later entries.
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(bean.getIntroduce())) {
            holder.setVisibility(R.id.textContent,View.GONE);
        } else {
            holder.setVisibility(R.id.textContent,View.VISIBLE);
            holder.setText(R.id.textContent,  bean.getIntroduce());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "home_scheme");
                // The id is turned into a String by concatenation before it is passed with the
                // title.
                InformationListActivity.startWithIdAndName(context, bean.getId() + "", bean.getTitle());
            }
        });
    }
}
