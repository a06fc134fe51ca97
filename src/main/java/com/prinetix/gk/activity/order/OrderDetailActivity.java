/*
 * Loads and shows one order, fetched by the id passed through start, and lets an unpaid order be
 * paid. onCreate binds the views and registers with EventBus. It then either finishes at once when
 * the id is missing, or shows the loading view and requests the detail, with retry calling the
 * same loadDetail. The order's status picks the label and whether the pay panel is visible. Paying
 * hands an IdReq to PayDispatcher. An EventBus message of type 4, which SelectPayMethodActivity
 * posts after a paid result, reloads the detail.
 */
package com.prinetix.gk.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.IdReq;
import com.prinetix.gk.entity.res.CustomizeDetailRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.pay.PayDispatcher;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.LoadingTipView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One custom (made-to-order) order by id; an unpaid one is paid here with WeChat or Alipay.
 */
public class OrderDetailActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    private static final String DETAIL = "https://backend.scoreservice.example:8070/wap/member/customizeDetail";

    private TextView textTitle, textOrderNo, textStatus, textDate, textPhone, textPrice;
    private CheckBox cbWX, cbZFB;
    private View linPay;
    private String orderId;

    /**
     * The id travels as the "id" extra that onCreate reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        textTitle = (TextView) findViewById(R.id.textTitle);
        textOrderNo = (TextView) findViewById(R.id.textOrderNo);
        textStatus = (TextView) findViewById(R.id.textStatus);
        textDate = (TextView) findViewById(R.id.textDate);
        textPhone = (TextView) findViewById(R.id.textPhone);
        textPrice = (TextView) findViewById(R.id.textPrice);
        cbWX = (CheckBox) findViewById(R.id.cbWX);
        cbZFB = (CheckBox) findViewById(R.id.cbZFB);
        linPay = findViewById(R.id.linPay);
        findViewById(R.id.linWX).setOnClickListener(this);
        findViewById(R.id.linZFB).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
        EventBus.getDefault().register(this);

        // A null or empty id cannot be requested, so the screen toasts and closes; EventBus is
        // already registered by then, and onDestroy still unregisters it.
        orderId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show(getString(R.string.get_data_error));
            finish();
        } else {
            showLoadingView().setCallBack(new LoadingTipView.RetryListener() {
                @Override
                public void onRetry(View view) {
                    loadDetail();
                }
            });
            loadDetail();
        }
    }

    private void loadDetail() {
        ApiClient.getInstance().requestIfLoggedIn(this, 2, DETAIL, new IdReq(orderId), this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linWX || v.getId() == R.id.linZFB) {
            // The two rows act as a radio pair: a tap checks its own box and clears the other, so
            // at most one is ever checked.
            cbWX.setChecked(v.getId() == R.id.linWX);
            cbZFB.setChecked(v.getId() == R.id.linZFB);
        } else if (!cbWX.isChecked() && !cbZFB.isChecked()) {
            ToastUtils.show(getString(R.string.please_select_pay_method));
        } else {
            IdReq idReq = new IdReq(orderId);
            idReq.setType("1");
            // cbWX wins the mapping: when it is checked the pay type is 0, otherwise cbZFB must be
            // checked and the type is 1.
            PayDispatcher.payByType(this, cbWX.isChecked() ? 0 : 1, idReq);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage msg) {
        if (msg.getType() == 4) {
            loadDetail();
        }
    }

    @Override
    public void onSuccess(String url, String data) {
        CustomizeDetailRes res = HttpClientHolder.getClient().fromJson(data, CustomizeDetailRes.class);
        // Only a successful response hides the loading view; a server error resets it and shows
        // the message instead.
        if (res.isSuccess()) {
            hideLoadingView();
            CustomizeDetailRes.ContentBean c = res.getContent();
            textTitle.setText(c.getTitle());
            textOrderNo.setText(c.getOrderNO());
            textDate.setText(c.getCreateDate());
            textPhone.setText(c.getMobile());
            textPrice.setText("¥ " + c.getPrice());
            // Status 0 is waiting for payment and 1 is paid; any other value, e.g. 2, shows the
            // cancelled label.
            textStatus.setText(c.getStatus() == 0 ? R.string.exams_tab_wait_pay : c.getStatus() == 1 ? R.string.exams_tab_paid : R.string.exams_tab_cancel);
            // The pay panel is visible only while the order is unpaid, so it disappears on the
            // reload that follows a payment.
            linPay.setVisibility(c.getStatus() == 0 ? View.VISIBLE : View.GONE);
        } else {
            resetLoadingView();
            ToastUtils.show(res.getMsg());
        }
    }

    @Override
    public void onFail(String url, String error) {
        resetLoadingView();
    }

    /**
     * Progress is shown by the loading view, so no dialog is opened per request.
     */
    @Override
    public void startRequest(String url) {
    }

    @Override
    public void finishRequest(String url) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
