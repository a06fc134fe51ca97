/*
 * Lets the user pick one of two payment methods for a product identified by a service number, and
 * starts that payment. pay asks the server for an order for the checked method. onSuccess hands a
 * good answer to PayDispatcher, with this activity as PayListener, and onPayResult reports the
 * outcome. A paid result posts EventMessage type 4 so that screens such as OrderDetailActivity
 * reload, then closes. An unpaid result only toasts and leaves the screen open for another try.
 */
package com.prinetix.gk.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.wish.net.req.GetAliOrderReq;
import com.prinetix.gk.entity.wish.net.req.GetWXOrderReq;
import com.prinetix.gk.entity.wish.net.resp.GetAliOrderResp;
import com.prinetix.gk.entity.wish.net.resp.GetWXOrderResp;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.pay.PayDispatcher;
import com.prinetix.gk.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays for a wish-service product by its service number with WeChat or Alipay. Whether it is paid
 * is decided again by the server's checkSW/checkZN when the user comes back.
 */
public class SelectPayMethodActivity extends BaseActivity implements RequestCallback, PayDispatcher.PayListener {

    private static final String WX_ORDER = "https://api.wishapp.example:8071/api/order/wxOrder";
    private static final String ALI_ORDER = "https://api.wishapp.example:8071/api/order/aliOrder";

    CheckBox cbWX;
    CheckBox cbZFB;
    Button btnSure;
    AutoLinearLayout linWX;
    AutoLinearLayout linZFB;
    AutoLinearLayout all_des;
    TextView textPrice;
    TextView tv_produce_name;

    /**
     * Read from the intent in onCreate and sent as service_no in both order requests.
     */
    private String serviceNo;

    public static void startWithProduct(Context context, String serviceNo, String price, String productName) {
        Intent intent = new Intent(context, SelectPayMethodActivity.class);
        intent.putExtra("serviceNo", serviceNo);
        intent.putExtra("price", price);
        intent.putExtra("productName", productName);
        // A context outside an Activity, such as an application context, must add
        // FLAG_ACTIVITY_NEW_TASK or Android refuses to start the activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_method);
        ButterKnife.bind(this);
        serviceNo = getIntent().getStringExtra("serviceNo");
        tv_produce_name.setText(getIntent().getStringExtra("productName"));
        textPrice.setText("￥" + getIntent().getStringExtra("price"));
    }

    /**
     * wxPay and zfbPay keep the two boxes exclusive: each checks its own box and clears the other.
     */
    public void wxPay() {
        cbWX.setChecked(true);
        cbZFB.setChecked(false);
    }

    public void zfbPay() {
        cbZFB.setChecked(true);
        cbWX.setChecked(false);
    }

    public void pay() {
        // cbWX is tested first, so if both were checked the cbWX order is the one requested.
        if (cbWX.isChecked()) {
            GetWXOrderReq req = new GetWXOrderReq();
            req.terminal_type = "Android";
            req.service_no = serviceNo;
            // Unlike the other screens, this uses request rather than requestIfLoggedIn.
            ApiClient.getInstance().request(this, 2, WX_ORDER, req, this);
        } else if (cbZFB.isChecked()) {
            GetAliOrderReq req = new GetAliOrderReq();
            req.terminal_type = "Android";
            req.service_no = serviceNo;
            ApiClient.getInstance().request(this, 2, ALI_ORDER, req, this);
        } else {
            ToastUtils.show(getString(R.string.please_select_pay_method));
        }
    }

    @Override
    public void onPayResult(boolean paid) {
        if (paid) {
            ToastUtils.show(getString(R.string.exams_pay_success));
            // Type 4 is the refresh signal that OrderDetailActivity listens for.
            EventBus.getDefault().post(new EventMessage(4));
            finish();
        } else {
            ToastUtils.show(getString(R.string.exams_pay_unpaid));
        }
    }

    @Override
    public void onSuccess(String url, String data) {
        if (url.equals(WX_ORDER)) {
            GetWXOrderResp resp = HttpClientHolder.getClient().fromJson(data, GetWXOrderResp.class);
            // ret_code 0 with non-null data is the only success case; anything else toasts the
            // server's msg and no payment starts.
            if (resp.ret_code == 0 && resp.data != null) {
                PayDispatcher.wxPay(this, resp.data, this);
            } else {
                ToastUtils.show(resp.msg);
            }
        } else if (url.equals(ALI_ORDER)) {
            GetAliOrderResp resp = HttpClientHolder.getClient().fromJson(data, GetAliOrderResp.class);
            if (resp.ret_code == 0 && resp.data != null) {
                // Builds the payment string from the order answer and the shown product name, e.g.
                // out_trade_no "N1", totalPrice 9.9, name "Pack" and remark "R" give
                // out_trade_no=N1&total_amount=9.9&subject=Pack&body=R; the values are joined as
                // they are.
                PayDispatcher.aliPay(this, "out_trade_no=" + resp.data.out_trade_no + "&total_amount=" + resp.data.totalPrice
                        + "&subject=" + tv_produce_name.getText() + "&body=" + resp.data.remark, this);
            } else {
                ToastUtils.show(resp.msg);
            }
        }
    }

    @Override
    public void onFail(String url, String error) {
    }

    @Override
    public void startRequest(String url) {
    }

    @Override
    public void finishRequest(String url) {
    }
}
