/*
 * Shows the details of one booked score query, identified by an order id passed in the starting
 * intent. onCreate covers the page with a loading view and calls requestDetail. The reply arrives
 * in onSuccess, which either fills the text fields or resets the loading view so its retry
 * callback can request again. The result button sends a second request for the same order id,
 * shown with a cancellable loading dialog, and a successful reply opens ExamsResultActivity. Both
 * requests use this activity as callback, so each callback method tells them apart by comparing
 * the url.
 */
package com.prinetix.gk.activity.examsresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.BookScoreResultRes;
import com.prinetix.gk.entity.res.BookScoreTableDetailRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.LoadingTipView;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

public class ScheduledQuerySuccessActivity extends BaseActivity implements RequestCallback,
    LoadingDialog.LoadingDialogListener {

  @BindView(R.id.textType)
  TextView textType;
  @BindView(R.id.textNo)
  TextView textNo;
  @BindView(R.id.textBirthday)
  TextView textBirthday;
  @BindView(R.id.textPhone)
  TextView textPhone;
  @BindView(R.id.textOrderNo)
  TextView textOrderNo;
  @BindView(R.id.textScheduledTime)
  TextView textScheduledTime;
  @BindView(R.id.textPrice)
  TextView textPrice;

  /**
   * Order id taken from the intent extra "id". It is read once in onCreate and reused by both
   * requests.
   */
  private String orderId;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scheduled_query_success);
    ButterKnife.bind(this);
    orderId = getIntent().getStringExtra("id");
    // Without an id no request can be built, so the activity shows a toast and closes before any
    // request is sent.
    if (TextUtils.isEmpty(orderId)) {
      ToastUtils.show(getString(R.string.get_data_error));
      finish();
    } else {
      // After a failure has reset the loading view, its retry action repeats the same detail
      // request.
      showLoadingView().setCallBack(new LoadingTipView.RetryListener() {
        @Override
        public void onRetry(View view) {
          requestDetail();
        }
      });
      requestDetail();
    }
  }

  /**
   * The extra key "id" must match the one read in onCreate.
   */
  public static void start(Context context, String orderId) {
    Intent intent = new Intent(context, ScheduledQuerySuccessActivity.class);
    intent.putExtra("id", orderId);
    context.startActivity(intent);
  }

  /**
   * Sends the detail request. Its reply is handled in onSuccess.
   */
  private void requestDetail() {
    IdReq idReq = new IdReq(orderId);
    ApiClient.getInstance().requestIfLoggedIn(this, 2, "https://service.example:8070/wap/member/bookScoreTaleDetail", idReq, this);
  }

  /**
   * Copies the reply fields into the bound views. The price gets a currency sign in front, so a
   * price of 30 displays as ￥30.
   */
  private void fillDetail(BookScoreTableDetailRes.ContentBean content) {
    textType.setText(content.getTitle());
    textNo.setText(content.getKsh());
    textBirthday.setText(content.getBirthday());
    textPhone.setText(content.getMobile());
    textOrderNo.setText(content.getOrderNo());
    textScheduledTime.setText(content.getBookDate());
    textPrice.setText("￥" + content.getPrice());
  }

  @OnClick(R.id.btnSearchResult)
  public void searchResult() {
    IdReq idReq = new IdReq(orderId);
    ApiClient.getInstance().requestIfLoggedIn(this, 2, "https://service.example:8070//wap/member/bookScoreResult", idReq, this);
  }

  @Override
  public void startRequest(String url) {
    // Only the result request shows the blocking dialog; the detail request relies on the
    // full-screen loading view instead.
    if (url.equals("https://service.example:8070//wap/member/bookScoreResult")) {
      showLoadingDialog(this);
    }

  }

  @Override
  public void finishRequest(String url) {
    if (url.equals("https://service.example:8070//wap/member/bookScoreResult")) {
      dismissLoadingDialog();
    }
  }

  @Override
  public void onFail(String url, String msg) {
    // Resetting the loading view exposes its retry action, which calls requestDetail.
    resetLoadingView();

  }

  @Override
  public void onSuccess(String url, String data) {
    if (url.equals("https://service.example:8070/wap/member/bookScoreTaleDetail")) {
      BookScoreTableDetailRes result = HttpClientHolder.getClient().fromJson(data, BookScoreTableDetailRes.class);
      // A reply can parse but still report failure. In that case the loading view stays in its
      // retry state and the server message is shown.
      if (result.isSuccess()) {
        hideLoadingView();
        fillDetail(result.getContent());
      } else {
        resetLoadingView();
        ToastUtils.show(result.getMsg());
      }
    } else if (url.equals("https://service.example:8070//wap/member/bookScoreResult")) {
      BookScoreResultRes result = HttpClientHolder.getClient().fromJson(data, BookScoreResultRes.class);
      if (result.isSuccess()) {
        ExamsResultActivity.start(this, orderId);
      } else {
        ToastUtils.show(result.getMsg());
      }
    }

  }

  /**
   * Cancelling the dialog asks ApiClient to cancel the requests issued for this activity, so the
   * dialog's cancel also stops the pending result request.
   */
  @Override public void onDialogCancel() {
    ApiClient.getInstance().cancelAll(this);
  }
}
