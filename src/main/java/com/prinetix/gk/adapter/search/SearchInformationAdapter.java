/*
 * Adapter for article search results that turns BaseListAdapter's placeholder slots into real
 * rows. getItemViewType maps each position to 0 for the empty row, 2 for the end tip and 1 for an
 * article. createHolder picks the layout for that type, and bindData fills only types 0 and 1.
 */
package com.prinetix.gk.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.information.InformationDetailActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.ArticleSearchByKeyRes;

import java.util.List;

/**
 * 资讯搜索结果, 空数据行与底部提示行占数据位
 */
public class SearchInformationAdapter extends BaseListAdapter {
    /**
     * Chosen by the caller. bindData writes into its text_tip view, so the layout must have one.
     */
    protected final int emptyLayoutId;

    public SearchInformationAdapter(Context context, List data, int emptyLayoutId) {
        this(context, R.layout.item_information_list, data, emptyLayoutId);
    }

    protected SearchInformationAdapter(Context context, int itemLayoutId, List data, int emptyLayoutId) {
        super(context, itemLayoutId, data);
        this.emptyLayoutId = emptyLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first: with hasHeader, the single slot at 0 is type 0. With
        // hasFooter and 4 slots, position 3 is type 2 and positions 0 to 2 are type 1.
        return position == 0 && hasHeader ? 0 : position == datas.size() - 1 && hasFooter ? 2 : 1;
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(context, parent, viewType == 0 ? emptyLayoutId : viewType == 1 ? itemLayoutId : R.layout.item_list_end_tip);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object item) {
        if (holder.getItemViewType() == 0) {
            holder.setText(R.id.text_tip, "没有找到相关资讯");
        } else if (holder.getItemViewType() == 1) {
            final ArticleSearchByKeyRes.ContentBean.DatasBean bean = (ArticleSearchByKeyRes.ContentBean.DatasBean) item;
            holder.setRoundImageUrl(R.id.imageView, bean.getImageUrl());
            holder.setText(R.id.textContent, bean.getTitle());
            holder.setText(R.id.textSource, "来自: " + bean.getSource());
            holder.setText(R.id.textReadCount, bean.getReadCount() + "");
            // The shared item layout's type label is hidden for search results.
            holder.setVisibility(R.id.textType, View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationDetailActivity.startWithIdUrlAndName(context, bean.getId() + "", bean.getUrl(), bean.getTitle());
                }
            });
        }
    }
}
