/*
 * Shows topic entries with an optional leading placeholder row and a trailing end-of-list row,
 * each with its own layout. getItemViewType picks the row kind and onCreateViewHolder inflates the
 * matching layout. convert puts a tip text into the placeholder, fills topic rows and leaves the
 * end row as inflated.
 */
package com.prinetix.gk.adapter.information;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.information.InformationListActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.SubjectsRes;

import java.util.List;

public class InformationTopicAdapter extends BaseListAdapter {
    private final int viewTypeEmpty = 0;
    private final int viewTypeTopic = 1;
    private final int viewTypeEnd= 2;

    public InformationTopicAdapter(Context context, List datas) {
        super(context, R.layout.item_information_topics, datas);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = viewTypeTopic;

        // Example with five list entries and both flags set: position 0 is the placeholder, 4 is
        // the end row and 1 to 3 are topics. The footer check compares against datas.size() - 1,
        // so the last entry counts as the end row, not as a topic.
        if (position == 0 && hasHeader) {
            viewType = viewTypeEmpty;
        } else if (position == datas.size() - 1 && hasFooter) {
            viewType = viewTypeEnd;
        }
        return viewType;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeEmpty) {
            return CommonViewHolder.create(context, parent, R.layout.empty_comment);
        } else if (viewType == viewTypeTopic) {
            return CommonViewHolder.create(context, parent, itemLayoutId);
        } else {
            return CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
        }
    }

    @Override
    public void convert(CommonViewHolder holder, Object object) {
        if (holder.getItemViewType() == viewTypeEmpty) {
            holder.setText(R.id.text_tip, "还没有相关专辑哦");
        } else if (holder.getItemViewType() == viewTypeTopic) {
            // Only topic rows cast their element, so the entries at the placeholder and end
            // positions are never cast.
            final SubjectsRes.ContentBean.DatasBean subject = (SubjectsRes.ContentBean.DatasBean) object;
            holder.setImageUrl(R.id.imageView, subject.getImageUrl());
            holder.setText(R.id.textTitle, subject.getTitle());
            holder.setText(R.id.textContent, subject.getIntroduce());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationListActivity.startWithIdAndName(context, subject.getId() + "", subject.getTitle());
                }
            });
        }
    }
}
