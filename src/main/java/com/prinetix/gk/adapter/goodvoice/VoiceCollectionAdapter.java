/*
 * Lists collected voices, with an optional end tip row that links to MadeToOrderActivity. Each
 * item shows its image, title and formatted play count. A voice with versions shows the
 * multi-version button; tapping it fetches the versions and shows a popup, and picking one starts
 * playback. A voice without versions opens playback directly by its own id. The adapter is the
 * loading dialog's own listener, so cancelling the dialog cancels ApiClient requests for this
 * context.
 */
package com.prinetix.gk.adapter.goodvoice;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.madetoorder.MadeToOrderActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.VoicePageRes;
import com.prinetix.gk.entity.res.VoiceVersionsRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.DialogUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.prinetix.gk.view.popup.VoiceVersionPopup;

import java.util.List;

/**
 * 收藏声音
 */
public class VoiceCollectionAdapter extends BaseListAdapter implements LoadingDialog.LoadingDialogListener {
  /**
   * Type codes compared by value in getItemViewType, createHolder and bindItem.
   */
  private final int viewTypeItem = 0;
  private final int viewTypeEnd = 1;

  public VoiceCollectionAdapter(Context context, List data) {
    super(context, R.layout.item_collection, data);
  }

  /**
   * The last position takes the end-tip layout only when hasFooter is set. That row is then not
   * bound as an item.
   */
  @Override
  public int getItemViewType(int position) {
    //最后一条
    if (position == datas.size() - 1 && hasFooter) {
      return viewTypeEnd;
    }
    return viewTypeItem;
  }

  @Override
  public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
    if (viewType == viewTypeItem) {
      return CommonViewHolder.create(context, parent, itemLayoutId);
    } else {
      return CommonViewHolder.create(context, parent, R.layout.item_collection_end_tip);
    }
  }

  @Override
  public void bindItem(CommonViewHolder holder, Object item) {
    // The end row needs no element; only item rows read and cast item.
    if (holder.getItemViewType() == viewTypeEnd) {
      holder.findView(R.id.textMadeToOrder).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MadeToOrderActivity.start(context);
        }
      });
    } else if (holder.getItemViewType() == viewTypeItem) {
      final VoicePageRes.ContentBean.DatasBean bean = (VoicePageRes.ContentBean.DatasBean) item;
      holder.setImageUrl(R.id.imageView, bean.getImageUrl());
      holder.setText(R.id.textTitle, bean.getTitle());
      // CommonUtils.formatCount turns the raw play count into display text, and the empty-string
      // concatenation makes a String of its result.
      holder.setText(R.id.textPlayNum, CommonUtils.formatCount(bean.getPlayCount()) + "");
      // Both branches set the button visibility and the click listener, so a recycled holder never
      // keeps the other branch's state.
      if (bean.isVersion()) {
        holder.setVisibility(R.id.btnMultiVersion, View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            IdReq requestReq = new IdReq(bean.getId() + "");
            ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST, "https://api.example:8070/wap/voice/versions", requestReq, new RequestCallback() {
              @Override
              public void startRequest(String url) {
                // Passing the adapter itself as listener routes a dialog cancel to onDialogCancel.
                VoiceCollectionAdapter.this.showLoading(VoiceCollectionAdapter.this);
              }

              @Override
              public void finishRequest(String url) {
                VoiceCollectionAdapter.this.hideLoading();
              }

              @Override
              public void onSuccess(String url, String result) {
                VoiceVersionsRes res = HttpClientHolder.getClient().fromJson(result, VoiceVersionsRes.class);
                if (res.isSuccess()) {
                  // The cast requires context to be an Activity; any other Context throws
                  // ClassCastException here.
                  DialogUtils.showVersionPopup((Activity) context, res.getCollection(), new VoiceVersionPopup.OnVersionSelectListener() {
                    @Override
                    public void onVersionSelected(int versionId) {
                      // A versionId of 0 starts nothing; any other id starts playback with the
                      // flag true.
                      if (versionId != 0) {
                        PlayActivity.start(context, versionId + "", true);
                      }
                    }
                  });
                }
              }

              @Override
              public void onFail(String url, String errorMsg) {
                // A failure shows the error message.
                ToastUtils.show(errorMsg);
              }
            });
          }
        });
      } else {
        holder.setVisibility(R.id.btnMultiVersion, View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // This path calls the two-argument start, while the version path passes true as a
            // third argument.
            PlayActivity.start(context, bean.getId() + "");
          }
        });
      }
    }
  }


  /**
   * Shared by every loading dialog this adapter shows, and cancels ApiClient requests for the
   * adapter's context.
   */
  @Override
  public void onDialogCancel() {
    ApiClient.getInstance().cancelAll(context);
  }
}
