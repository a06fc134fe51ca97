/*
 * Lists comments with an optional header row and an optional end row, both using layouts the
 * caller supplies. Each comment row shows the avatar, name, time, like count and text. Tapping the
 * like icon on a comment not yet liked posts its id. On success the element and the holder are
 * updated in place: the flag is set, the count goes up by one and the liked icon shows, with no
 * adapter notification. A comment already liked only shows a toast.
 */
package com.prinetix.gk.adapter.goodvoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.prinetix.gk.R;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.BaseRes;
import com.prinetix.gk.entity.res.CommentPageRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import java.util.List;

public class CommentAdapter extends BaseListAdapter {
  private final int viewTypeHeader = 0;
  private final int viewTypeItem = 1;
  private final int viewTypeEnd = 2;

  /**
   * Used for position 0 when hasHeader is set.
   */
  private int headerLayoutRes;
  /**
   * Layout inflated for the last position when hasFooter is set.
   */
  private int endLayoutRes;

  public CommentAdapter(Context context, List data, int headerLayoutRes, int endLayoutRes) {
    super(context, R.layout.item_comment, data);
    this.headerLayoutRes = headerLayoutRes;
    this.endLayoutRes = endLayoutRes;
  }

  /**
   * Position 0 is the header only when hasHeader is set. The last position is the end row only
   * when hasFooter is set.
   */
  @Override
  public int getItemViewType(int position) {
    //第一条空数据
    if (position == 0 && hasHeader) {
      return viewTypeHeader;
    }
    //最后一条
    if (position == datas.size() - 1 && hasFooter) {
      return viewTypeEnd;
    }
    return viewTypeItem;
  }

  @Override
  public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
    if (viewType == viewTypeHeader) {
      return CommonViewHolder.create(context, parent, headerLayoutRes);
    } else if (viewType == viewTypeItem) {
      return CommonViewHolder.create(context, parent, itemLayoutId);
    } else {
      return CommonViewHolder.create(context, parent, endLayoutRes);
    }
  }

  @Override
  public void bindItem(final CommonViewHolder holder, Object item) {
    // Header and end rows keep their layouts as inflated; only item rows are bound.
    if (holder.getItemViewType() == viewTypeItem) {
      final CommentPageRes.ContentBean.DatasBean bean = (CommentPageRes.ContentBean.DatasBean) item;
      // An empty or null avatar URL skips the call and leaves the image view as it is.
      if (!TextUtils.isEmpty(bean.getHeadIcon())) {
        holder.setCircleImageUrl(R.id.imageView, bean.getHeadIcon());
      }
      holder.setText(R.id.textName, bean.getUserName());
      holder.setText(R.id.textTime, bean.getCommentTime());
      holder.setText(R.id.textThumbCount, bean.getThumbCount() + "");
      holder.setText(R.id.textContent, bean.getContent());
      // The icon is set in both branches on every bind, so a recycled holder shows this comment's
      // state.
      if (bean.isIsThumb()) {
        holder.setImageResource(R.id.imageThumb, R.drawable.plxq_dz_h);
      } else {
        holder.setImageResource(R.id.imageThumb, R.drawable.plbj_cs_dz);
      }

      holder.setOnClickListener(R.id.imageThumb, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The liked flag is read at click time rather than bind time, so after a successful like
          // the next tap takes the toast branch.
          if (!bean.isIsThumb()) {
            IdReq requestReq = new IdReq(bean.getId() + "");
            ApiClient.getInstance().requestIfLoggedIn(context, ApiClient.POST, "https://api.example:8070/wap/member/thumbComment", requestReq, new RequestCallback() {
              @Override
              public void startRequest(String url) {
                CommentAdapter.this.showLoading(new LoadingDialog.LoadingDialogListener() {
                  @Override
                  public void onDialogCancel() {
                    ApiClient.getInstance().cancelAll(context);
                  }
                });
              }

              @Override
              public void finishRequest(String url) {
                CommentAdapter.this.hideLoading();
              }

              @Override
              public void onSuccess(String url, String result) {
                BaseRes res = HttpClientHolder.getClient().fromJson(result, BaseRes.class);
                if (res.isSuccess()) {
                  ToastUtils.show(res.getMsg());
                  // Updating the element as well as the holder keeps the new state when the row is
                  // bound again. For example, a count of 4 becomes 5 in both places.
                  bean.setIsThumb(true);
                  bean.setThumbCount(bean.getThumbCount() + 1);
                  holder.setText(R.id.textThumbCount, bean.getThumbCount() + "");
                  holder.setImageResource(R.id.imageThumb, R.drawable.plxq_dz_h);
                } else {
                  ToastUtils.show(res.getMsg());
                }
              }

              @Override
              public void onFail(String url, String errorMsg) {
              }
            });
          } else {
            ToastUtils.show("每条评论只能点赞一次");
          }
        }
      });
    }
  }
}
