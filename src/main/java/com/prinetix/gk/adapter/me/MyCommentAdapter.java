/*
 * Shows the user's comments as a RecyclerView list: each row gives the comment text, its time, the
 * voice name and an image, and tapping the play area opens PlayActivity for that entry's version
 * id. getItemViewType sorts each position into an empty, item or end slot. onCreateViewHolder
 * hands that type to createHolder, which inflates the matching layout. bindData then fills item
 * rows from the data object it is given and leaves empty and end rows as inflated.
 */
package com.prinetix.gk.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.goodvoice.PlayActivity;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.MyCommentRes;

import java.util.List;

/**
 * 我的评论list适配器
 */
public class MyCommentAdapter extends BaseListAdapter {
    /**
     * TYPE_EMPTY is used for the first slot when hasHeader is set, TYPE_END for the last slot of
     * datas when hasFooter is set, and TYPE_ITEM for everything else.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_END = 2;
    /**
     * Layout inflated for the TYPE_EMPTY slot, given by the caller; bindData writes nothing into
     * it here, so it shows exactly as inflated.
     */
    private int emptyLayoutId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder, so the type returned by getItemViewType alone decides which
        // layout is inflated.
        return createHolder(parent, viewType);
    }

    public MyCommentAdapter(Context context, List<String> data, int emptyLayoutId) {
        super(context, R.layout.item_my_comment, data);
        this.emptyLayoutId = emptyLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first. With 5 entries in datas and both flags set, position 0 is
        // TYPE_EMPTY, 4 is TYPE_END and 1 to 3 are TYPE_ITEM. With a single entry and both flags
        // set, position 0 stays TYPE_EMPTY.
        if (position == 0 && hasHeader) {
            return TYPE_EMPTY;
        } else if (position == datas.size() - 1 && hasFooter) {
            return TYPE_END;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_EMPTY or TYPE_ITEM, which here means TYPE_END, falls through to
        // the shared end-of-list tip layout.
        return viewType == TYPE_EMPTY
                ? CommonViewHolder.create(context, parent, emptyLayoutId)
                : viewType == TYPE_ITEM
                ? CommonViewHolder.create(context, parent, itemLayoutId)
                : CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
    }

    @Override
    public void bindData(CommonViewHolder holder, Object t) {
        // Empty and end holders get no data. For item rows, t must be a MyCommentRes DatasBean, or
        // the cast throws ClassCastException.
        if (holder.getItemViewType() == TYPE_ITEM) {
            final MyCommentRes.ContentBean.DatasBean item = (MyCommentRes.ContentBean.DatasBean) t;
            holder.setText(R.id.tv_comment_content, item.getContent());
            holder.setText(R.id.tv_comment_time, item.getCommentTime());
            holder.setText(R.id.tv_article_title, item.getVoiceName());
            holder.setImageUrl(R.id.iv_article_icon, item.getImageUrl());
            holder.setOnClickListener(R.id.layout_voice_play, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The version id becomes a String by concatenation, taken from the final item
                    // captured when this listener was set.
                    PlayActivity.start(context, item.getVersionId() + "", true);
                }
            });
        }
    }
}
