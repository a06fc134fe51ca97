/*
 * Feeds album rows to a list through BaseListAdapter and picks one of three layouts by position.
 * An empty-state tip goes at the top when hasHeader is set, an end tip at the bottom when
 * hasFooter is set, and an album item everywhere else. getItemViewType chooses the type,
 * createHolder inflates the matching layout, and bindItem fills only the empty tip and the album
 * rows. Each album element is cast to TopicAlbumRes.ContentBean.DatasBean, and tapping it opens
 * VoiceAlbumActivity with its id.
 */
package com.prinetix.gk.adapter.goodvoice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.goodvoice.VoiceAlbumActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.res.TopicAlbumRes;

import java.util.List;

/**
 * 专辑
 */
public class AlbumAdapter extends BaseListAdapter {

  /**
   * Type codes shared by getItemViewType, createHolder and bindItem, which compare them by value,
   * so the three must stay distinct.
   */
  private final int viewTypeEmpty = 0;
  private final int viewTypeItem = 1;
  private final int viewTypeEnd = 2;

  public AlbumAdapter(Context context, List data) {
    super(context, R.layout.item_album, data);
  }

  /**
   * Position 0 is the empty placeholder only when hasHeader is set. The last position is the
   * end tip only when hasFooter is set. If both flags hold for a one-element list, position 0 is
   * treated as empty.
   */
  @Override
  public int getItemViewType(int position) {
    //第一条空数据
    if (position == 0 && hasHeader) {
      return viewTypeEmpty;
    }
    //最后一条
    if (position == datas.size() - 1 && hasFooter) {
      return viewTypeEnd;
    }
    return viewTypeItem;
  }

  @Override
  public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
    if (viewType == viewTypeEmpty) {
      return CommonViewHolder.create(context, parent, R.layout.empty_comment);
    }
    if (viewType == viewTypeItem) {
      return CommonViewHolder.create(context, parent, itemLayoutId);
    } else {
      return CommonViewHolder.create(context, parent, R.layout.item_list_end_tip);
    }
  }

  @Override
  public void bindItem(CommonViewHolder holder, Object item) {
    // End-tip rows keep their layout as inflated; nothing is bound for them.
    if (holder.getItemViewType() == viewTypeEmpty) {
      holder.setText(R.id.text_tip, "还没有相关专辑哦");
    } else if (holder.getItemViewType() == viewTypeItem) {
      final TopicAlbumRes.ContentBean.DatasBean bean = (TopicAlbumRes.ContentBean.DatasBean) item;
      holder.setImageUrl(R.id.imageView, bean.getImageUrl());
      holder.setText(R.id.textTitle, bean.getTitle());
      holder.setText(R.id.textContent, bean.getIntroduce());
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Concatenating with an empty string turns the numeric id into the String passed to
          // start.
          VoiceAlbumActivity.start(context, bean.getId() + "");
        }
      });
    }
  }
}
