/*
 * Shows collected versions as swipe-to-delete rows, followed by an end tip that links to
 * MadeToOrderActivity. setData and appendData keep a plain Object placeholder at the end of datas,
 * so the last position always maps to the end type. Each item row is a SwipeLayout, and
 * openSwipeLayouts tracks the open rows so that opening one can close the others. Deleting asks
 * for confirmation, then posts the element's id while a loading dialog shows. On a success
 * response it removes the row at the index looked up when the user confirmed.
 */
package com.prinetix.gk.adapter.goodvoice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.madetoorder.MadeToOrderActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.BaseRes;
import com.prinetix.gk.entity.res.VersionCollectsRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.swiple.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-to-delete list of collected versions. After setData or appendData, the last element of
 * datas is always a placeholder for the end tip.
 */
public class CollectionAdapter extends BaseListAdapter implements LoadingDialog.LoadingDialogListener {
  /**
   * Type codes compared by value in getItemViewType, createHolder and bindItem.
   */
  private final int viewTypeItem = 0;
  private final int viewTypeEnd = 1;
  private final int viewTypeEmpty = 2;

  /**
   * Rows currently swiped open, added in onOpen and removed in onClose. The list is shared by
   * every bound row, which lets a newly opening row close the rest.
   */
  private ArrayList<SwipeLayout> openSwipeLayouts = new ArrayList<>();

  public CollectionAdapter(Context context, List data) {
    super(context, R.layout.item_collection_width_del, data);
  }

  /**
   * The placeholder makes datas one longer than the data. Empty data still yields one row, the
   * end tip.
   */
  @Override
  public void setData(List data) {
    super.setData(data);

    // 末尾追加一条作为结束提示
    datas.add(new Object());
  }

  /**
   * Drops the old placeholder before appending and adds a new one after, so appending c, d to [a,
   * b, P] gives [a, b, c, d, P], with no placeholder left in the middle. An empty datas has no
   * placeholder to drop.
   */
  @Override
  public void appendData(List data) {
    if(datas.size() > 0) {
      getData().remove(getData().size() - 1);
    }
    super.appendData(data);

    datas.add(new Object());
  }


  /**
   * The last position is always the end type, with no hasFooter check, to match the placeholder.
   * With hasHeader set, position 0 is the empty type even when it is also last.
   */
  @Override
  public int getItemViewType(int position) {
    //第一条空数据
    if (position == 0 && hasHeader) {
      return viewTypeEmpty;
    }
    if (position == datas.size() - 1) {
      return viewTypeEnd;
    }
    return viewTypeItem;
  }

  @Override
  public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
    if (viewType == viewTypeEmpty) {
      return CommonViewHolder.create(context, parent, R.layout.empty_comment);
    } else if (viewType == viewTypeItem) {
      return CommonViewHolder.create(context, parent, itemLayoutId);
    } else {
      return CommonViewHolder.create(context, parent, R.layout.item_collection_end_tip);
    }
  }

  /**
   * The placeholder Object always sits at the end position, so it is never cast. Only rows of the
   * item type reach the cast to VersionCollectsRes.ContentBean.DatasBean.
   */
  @Override
  public void bindItem(final CommonViewHolder holder, Object item) {
    if (holder.getItemViewType() == viewTypeEmpty) {
      holder.setText(R.id.text_tip, context.getString(R.string.tip_not_collection));
    } else if (holder.getItemViewType() == viewTypeEnd) {
      holder.findView(R.id.textMadeToOrder).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MadeToOrderActivity.start(context);
        }
      });
    } else {
      final VersionCollectsRes.ContentBean.DatasBean bean = (VersionCollectsRes.ContentBean.DatasBean) item;
      holder.setImageUrl(R.id.imageView, bean.getImageUrl());
      holder.setText(R.id.textTitle, bean.getTitle());
      holder.setText(R.id.textPlayNum, bean.getPlayCount() + "");
      // These rows always hide the multi-version button, because recycled holders of the item
      // layout may show it otherwise.
      holder.setVisibility(R.id.btnMultiVersion, View.GONE);
      holder.setOnClickListener(R.id.linDel, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          DialogUtils2.showConfirmDialog(context, context.getString(R.string.tip_delete), new DialogUtils2.OnConfirmListener() {
            @Override
            public void onConfirm() {
              // The index is looked up when the user confirms, not at bind time, so removals made
              // since binding are taken into account. indexOf gives -1 when the element is no
              // longer in datas.
              cancelCollect(bean, datas.indexOf(bean));
            }
          });
        }
      });

      // The root view of item_collection_width_del must be a SwipeLayout, or this cast throws.
      SwipeLayout swipeLayout = (SwipeLayout) holder.itemView;
      // Playback starts from the SwipeLayout's own click callback, passing the element's id and
      // the flag true.
      swipeLayout.setOnClickListener(new SwipeLayout.OnSwipeClickListener() {
        @Override
        public void onSwipeClick() {
          PlayActivity.start(context, bean.getId() + "", true);
        }
      });
      swipeLayout.setSwipeLayoutListener(new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
          // 打开新条目前先关闭其他已打开的条目（遍历副本：close 回调 onClose 会移出列表）
          for (SwipeLayout openLayout : new ArrayList<>(openSwipeLayouts)) {
            openLayout.close();
          }
          // The loop works on a copy, and clearing afterwards leaves the list empty before the
          // opening row's onOpen adds that row.
          openSwipeLayouts.clear();
        }

        @Override
        public void onStartClose(SwipeLayout layout) {

        }

        @Override
        public void onOpen(SwipeLayout layout) {
          openSwipeLayouts.add(layout);
        }

        @Override
        public void onDragging(SwipeLayout layout) {

        }

        @Override
        public void onClose(SwipeLayout layout) {
          openSwipeLayouts.remove(layout);
        }
      });
    }
  }

  /**
   * position is the index captured at confirmation and is used unchanged when the response
   * arrives.
   */
  private void cancelCollect(final VersionCollectsRes.ContentBean.DatasBean bean, final int position) {
    IdReq requestReq = new IdReq(bean.getId() + "");
    ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST, "https://api.example:8070/wap/member/cancelCollectVersion", requestReq, new RequestCallback() {
      @Override
      public void startRequest(String url) {
        // Cancelling the loading dialog calls ApiClient.cancelAll with this adapter's context.
        CollectionAdapter.this.showLoading(new LoadingDialog.LoadingDialogListener() {
          @Override
          public void onDialogCancel() {
            ApiClient.getInstance().cancelAll(context);
          }
        });
      }

      @Override
      public void finishRequest(String url) {
        CollectionAdapter.this.hideLoading();
      }

      @Override
      public void onSuccess(String url, String result) {
        // The response is parsed only as BaseRes; only its success flag and message are read.
        BaseRes res = HttpClientHolder.getClient().fromJson(result, BaseRes.class);
        if (res.isSuccess()) {
          ToastUtils.show(context.getResources().getString(R.string.cancel_collection_success));
          // Removing by position moves the later rows up one, so the end placeholder stays last.
          CollectionAdapter.this.removeItem(position);
        } else {
          ToastUtils.show(res.getMsg());
        }
      }

      @Override
      public void onFail(String url, String errorMsg) {
      }
    });
  }

  /**
   * Runs when a loading dialog that has this adapter as its listener is cancelled, and cancels
   * ApiClient requests for the context.
   */
  @Override
  public void onDialogCancel() {
    ApiClient.getInstance().cancelAll(context);
  }
}
