/*
 * Collects a user's question and contact details for a customized voice answer, shows its current
 * price, and submits the order. On creation it covers the screen with a loading view and fetches
 * the price. The pay button checks the inputs in a fixed order and sends the request through
 * requestIfLoggedIn. Both requests report back to this activity's callbacks, which tell them apart
 * only by comparing the URL string. A price failure resets the loading view, and a successful
 * submit opens the order detail screen and closes this form.
 */
package com.prinetix.gk.activity.madetoorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinetix.gk.R;
import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.activity.order.OrderDetailActivity;
import com.prinetix.gk.entity.req.CustomizeVoiceReq;
import com.prinetix.gk.entity.res.CustomizeVoiceRes;
import com.prinetix.gk.entity.res.VoicePriceRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.EmailUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.LoadingTipView.RetryListener;
import com.prinetix.gk.view.loadingdialog.LoadingDialog.LoadingDialogListener;

public class MadeToOrderActivity extends BaseActivity implements RequestCallback, LoadingDialogListener {

    /**
     * goToPay reads these five inputs as follows: 1 and 2 are required question and background
     * text, 3 is the report number, 4 is the mobile number and 5 is the WeChat id. Inputs 3 and 5
     * are sent even when blank.
     */
    @BindView(R.id.editQuestion1)
    EditText editQuestion1;
    @BindView(R.id.editQuestion2)
    EditText editQuestion2;
    @BindView(R.id.editQuestion3)
    EditText editQuestion3;
    @BindView(R.id.editQuestion4)
    EditText editQuestion4;
    @BindView(R.id.editQuestion5)
    EditText editQuestion5;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.textOldPrice)
    TextView textOldPrice;
    @BindView(R.id.textPrice)
    TextView textPrice;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_get)
    TextView tv_get;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_made_to_order);
        // Binding must happen before anything below touches the view fields, which are null until
        // then.
        ButterKnife.bind(this);

        TextPaint tp = textOldPrice.getPaint();
        // setFlags replaces every paint flag, anti-aliasing included, so anti-aliasing is switched
        // back on afterwards; the old price is drawn struck through.
        tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tp.setAntiAlias(true);

        // Retry just reruns loadPrice, so the loading view stays the single retry path for the
        // price.
        showLoadingView().setCallBack(new RetryListener() {
            @Override
            public void onRetry(View v) {
                loadPrice();
            }
        });
        // This first price request runs while the loading view covers the screen; hideLoadingView
        // in onSuccess removes it.
        loadPrice();
        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(MadeToOrderActivity.this, "https://m.service.example/wap/article/detail?id=322","如何获取志愿报告编号");

            }
        });
    }

    // Loads the current price of a customized voice answer
    private void loadPrice() {
        // Request code 1 with no body. Callbacks match on this exact URL literal, so it must stay
        // identical to the strings in onFail and onSuccess.
        ApiClient.getInstance().request(this, 1, "https://api.service.example:8070/wap/voice/price", null, this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MadeToOrderActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.textProtocol)
    public void seeProtocol() {
        WebActivity.start(this, "https://api.service.example:8070/wap/basic/configDetail?id=22","语音定制协议");
    }

    @OnClick(R.id.btnPay)
    public void goToPay() {
        // Checks run in order and only the first failing one shows a toast. For example, a filled
        // question with a blank background stops at the second check, and the mobile number is
        // never examined.
        if (CommonUtils.isBlank(editQuestion1)) {
            ToastUtils.show("请输入您关于志愿填报的问题");
        } else if (CommonUtils.isBlank(editQuestion2)) {
            ToastUtils.show("请说明您的基本情况");
        } else if (CommonUtils.isBlank(editQuestion4)) {
            ToastUtils.show("请输入您的手机号码");
        } else {
            String mobile = editQuestion4.getText().toString();
            // The format check runs only after the blank check, so an empty number never reaches
            // isMobile.
            if (!EmailUtils.isMobile(mobile)) {
                ToastUtils.show("请输入正确的手机号码");
            } else {
                // The agreement checkbox is the last gate before building the request.
                if (!checkbox.isChecked()) {
                    ToastUtils.show("请先阅读并同意《语音订制协议》");
                } else {
                    CustomizeVoiceReq req = new CustomizeVoiceReq();
                    req.setQuestion1(editQuestion1.getText().toString());
                    req.setQuestion2(editQuestion2.getText().toString());
                    req.setReportNo(editQuestion3.getText().toString());
                    req.setMobile(mobile);
                    req.setWeChat(editQuestion5.getText().toString());
                    // Request code 2. Progress for this request is shown by the loading dialog
                    // that startRequest opens.
                    ApiClient.getInstance().requestIfLoggedIn(this, 2, "https://api.service.example:8070/wap/member/customizeVoice", req, this);
                }
            }
        }
    }

    @Override
    public void startRequest(String url) {
        // Only the submit request shows the dialog, because the price request already uses the
        // full-screen loading view.
        if (url.equals("https://api.service.example:8070/wap/member/customizeVoice")) {
            showLoadingDialog(this);
        }
    }

    @Override
    public void finishRequest(String url) {
        // Runs for success and failure alike, so the dialog is dismissed whatever the outcome.
        if (url.equals("https://api.service.example:8070/wap/member/customizeVoice")) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onFail(String url, String msg) {
        // A failed submit has no branch here; the user sees only the dialog being dismissed.
        if (url.equals("https://api.service.example:8070/wap/voice/price")) {
            resetLoadingView();
        }
    }

    @Override
    public void onSuccess(String url, String resultJson) {
        if (url.equals("https://api.service.example:8070/wap/voice/price")) {
            // The response is parsed with the shared client's fromJson. The result must be
            // non-null, or isSuccess throws.
            VoicePriceRes res = HttpClientHolder.getClient().fromJson(resultJson, VoicePriceRes.class);
            if (res.isSuccess()) {
                hideLoadingView();
                // The price content is shown with a fixed suffix appended, and the struck-through
                // old price is left as set in the layout.
                textPrice.setText(res.getContent() + "元");
            } else {
                resetLoadingView();
            }
        } else if (url.equals("https://api.service.example:8070/wap/member/customizeVoice")) {
            CustomizeVoiceRes res = HttpClientHolder.getClient().fromJson(resultJson, CustomizeVoiceRes.class);
            if (res.isSuccess()) {
                // The response content is passed on to OrderDetailActivity. finish stops Back from
                // returning to the filled form.
                OrderDetailActivity.start(this, res.getContent());
                finish();
            } else {
                // An unsuccessful submit keeps the form open and shows the server's message.
                ToastUtils.show(res.getMsg());
            }
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the dialog cancels every request tagged with this activity, including a price
        // load still pending.
        ApiClient.getInstance().cancelAll(this);
    }
}
