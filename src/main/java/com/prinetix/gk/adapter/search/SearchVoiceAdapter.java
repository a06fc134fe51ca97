/*
 * Voice search results built on SearchInformationAdapter. The view types, the placeholder handling
 * and the empty and end-tip layouts come from the parent, while the item layout and bindData are
 * its own. A tapped result opens PlayActivity with the voice id as a string.
 */
package com.prinetix.gk.adapter.search;

import android.content.Context;
import android.view.View;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.VoiceSearchByKeyRes;
import com.prinetix.gk.utils.CommonUtils;

import java.util.List;

/**
 * 语音搜索结果, 行结构同资讯搜索
 */
public class SearchVoiceAdapter extends SearchInformationAdapter {

    public SearchVoiceAdapter(Context context, List data, int emptyLayoutId) {
        super(context, R.layout.item_search_voice, data, emptyLayoutId);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object item) {
        if (holder.getItemViewType() == 0) {
            // Uses the same caller-chosen empty layout as the parent, so that layout also needs a
            // text_tip view.
            holder.setText(R.id.text_tip, "没有找到相关语音");
        } else if (holder.getItemViewType() == 1) {
            final VoiceSearchByKeyRes.ContentBean.DatasBean bean = (VoiceSearchByKeyRes.ContentBean.DatasBean) item;
            holder.setRoundImageUrl(R.id.imageView, bean.getImageUrl());
            holder.setText(R.id.textTitle, bean.getTitle());
            // The raw count goes through CommonUtils.formatCount before the plays suffix is added.
            holder.setText(R.id.textPlayNum, CommonUtils.formatCount(bean.getPlayCount()) + "次播放");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayActivity.start(context, bean.getId() + "");
                }
            });
        }
    }
}
