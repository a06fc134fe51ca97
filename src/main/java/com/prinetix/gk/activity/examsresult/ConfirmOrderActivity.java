/*
 * Shows the details of one order whose id arrives as the "id" extra, lets the user pick one of two
 * payment methods, and hands the payment to PayDispatcher. onCreate checks the id, shows a loading
 * view with retry and calls requestOrderDetail. The network layer reports back through the
 * RequestCallback methods, and onSuccess fills the text views through showDetail. The activity
 * stays registered with the default EventBus from onCreate until onDestroy, so refreshData can
 * react to a type 4 message by opening ScheduledQuerySuccessActivity and closing this screen.
 */
package com.prinetix.gk.activity.examsresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.pay.PayDispatcher;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.BookScoreTableDetailRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.LoadingTipView;
import com.prinetix.gk.view.TopBar;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends BaseActivity implements RequestCallback {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.textType)
    TextView textType;
    @BindView(R.id.textNo)
    TextView textNo;
    @BindView(R.id.textBirthday)
    TextView textBirthday;
    @BindView(R.id.textPhone)
    TextView textPhone;
    @BindView(R.id.textPrice)
    TextView textPrice;
    @BindView(R.id.cbWX)
    CheckBox cbWX;
    @BindView(R.id.linWX)
    AutoLinearLayout linWX;
    @BindView(R.id.cbZFB)
    CheckBox cbZFB;
    @BindView(R.id.linZFB)
    AutoLinearLayout linZFB;
    @BindView(R.id.btnSure)
    Button btnSure;

    /**
     * Order id read from the launching intent and reused for the detail request, the payment
     * request and the follow-up screen.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        // Registration happens before the id check and pairs with the unregister in onDestroy, so
        // a screen that finishes at once is still unregistered when it is destroyed.
        EventBus.getDefault().register(this);

        orderId = getIntent().getStringExtra("id");
        // A missing or empty id cannot be requested, so the screen reports an error and closes
        // without contacting the server.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show(getString(R.string.get_data_error));
            finish();
        } else {
            // The retry listener repeats the same request, so a failed load can be retried from
            // the loading view without recreating the activity.
            showLoadingView().setCallBack(new LoadingTipView.RetryListener() {
                @Override
                public void onRetry(View view) {
                    requestOrderDetail();
                }
            });
            requestOrderDetail();
        }
    }

    /**
     * Puts the order id under the same "id" key that onCreate reads back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    private void requestOrderDetail() {
        IdReq idReq = new IdReq(orderId);
        // The URL string also serves as the method name passed back to onSuccess, which must
        // compare against this exact literal to route the response.
        ApiClient.getInstance().requestIfLoggedIn(this, 2, "https://backend.scoreservice.example:8070/wap/member/bookScoreTaleDetail", idReq, this);
    }

    private void showDetail(BookScoreTableDetailRes.ContentBean content) {
        textType.setText(content.getTitle());
        textNo.setText(content.getKsh());
        textBirthday.setText(content.getBirthday());
        textPhone.setText(content.getMobile());
        // The price gets a per-use unit suffix; for example, a price of 5 is shown as 5元/次.
        textPrice.setText(content.getPrice() + "元/次");
    }

    @OnClick(R.id.linWX)
    public void wxPay() {
        // Tapping a row checks its box and unchecks the other, so these handlers leave exactly one
        // method chosen; tapping the row that is already chosen changes nothing.
        if (!cbWX.isChecked()) {
            cbWX.setChecked(true);
            cbZFB.setChecked(false);
        }
    }

    @OnClick(R.id.linZFB)
    public void zfbPay() {
        if (!cbZFB.isChecked()) {
            cbZFB.setChecked(true);
            cbWX.setChecked(false);
        }
    }

    @OnClick(R.id.btnSure)
    public void pay() {
        int payType = 0;//0 微信，1支付宝
        IdReq idReq = new IdReq(orderId);
        // Both branches send type "2" in the request body; only payType differs, and it tells
        // PayDispatcher which method to use.
        if (cbWX.isChecked()) {
            idReq.setType("2");
        } else if (cbZFB.isChecked()) {
            payType = 1;
            idReq.setType("2");
        } else {
            ToastUtils.show(getString(R.string.please_select_pay_method));
            return;
        }
        PayDispatcher.payByType(this, payType, idReq);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage msg) {
        // Only message type 4 is handled: it opens the success screen for this order, posts a type
        // 21 message to other subscribers and closes this screen. MAIN delivery lets it start
        // activities directly, and other types are ignored.
        switch (msg.getType()) {
            case 4:
                ScheduledQuerySuccessActivity.start(this, orderId);
                EventBus.getDefault().post(new EventMessage(21));
                finish();
                break;
        }
    }

    @Override
    public void startRequest(String method) {

    }

    @Override
    public void finishRequest(String method) {

    }

    /**
     * Any failed request puts the loading view back into its retry state.
     */
    @Override
    public void onFail(String method, String err) {
        resetLoadingView();
    }

    @Override
    public void onSuccess(String method, String response) {
        // Responses are routed by comparing the method string with the URL used in
        // requestOrderDetail.
        if (method.equals("https://backend.scoreservice.example:8070/wap/member/bookScoreTaleDetail")) {
            BookScoreTableDetailRes res = HttpClientHolder.getClient().fromJson(response, BookScoreTableDetailRes.class);
            // On success the loading view is hidden before the fields are filled; otherwise the
            // retry state returns and the server's message is shown.
            if (res.isSuccess()) {
                hideLoadingView();
                showDetail(res.getContent());
            } else {
                resetLoadingView();
                ToastUtils.show(res.getMsg());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
