/*
 * Collects profile details after registration. The nickname is required and the exam registration
 * number is optional; it is sent only when the field is not blank. The form is submitted through
 * ApiClient's requestIfLoggedIn, and the loading dialog follows the request callbacks. On success
 * an EventMessage of type 7 is posted and the screen closes. The skip link closes the screen with
 * no request and no event.
 */
package com.prinetix.gk.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.AmendInfoReq;
import com.prinetix.gk.entity.res.AmendInfoRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册后完善资料：昵称必填，高考考生号选填，可跳过
 */
public class PerfectActivity extends BaseActivity implements View.OnClickListener, RequestCallback, LoadingDialog.LoadingDialogListener {
    private EditText editNickname;
    private EditText editRegistration;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PerfectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect);
        editNickname = (EditText) findViewById(R.id.edit_nickname);
        editRegistration = (EditText) findViewById(R.id.edit_registration);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.tv_skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener serves both buttons, so skip has to be checked first and return before
        // validation runs.
        if (v.getId() == R.id.tv_skip) {
            finish();
            return;
        }
        String nickname = editNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(getString(R.string.place_amend_NickName));
            return;
        }
        AmendInfoReq req = new AmendInfoReq();
        req.setNickName(nickname);
        String registration = editRegistration.getText().toString().trim();
        // A blank registration number leaves the field unset on the request instead of sending an
        // empty string.
        if (!TextUtils.isEmpty(registration)) {
            req.setGkKsh(registration);
        }
        ApiClient.getInstance().requestIfLoggedIn(this, 2, "https://api.app.example:8070/wap/member/updateUserInfo", req, this);
    }

    @Override
    public void startRequest(String url) {
        showLoadingDialog(this);
    }

    @Override
    public void finishRequest(String url) {
        dismissLoadingDialog();
    }

    @Override
    public void onFail(String url, String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        // The URL is not checked because this screen sends only one kind of request.
        AmendInfoRes res = HttpClientHolder.getClient().fromJson(result, AmendInfoRes.class);
        if (res.isSuccess()) {
            ToastUtils.show(getString(R.string.information_success));
            // Posted before finish() so listeners can refresh the profile they display.
            EventBus.getDefault().post(new EventMessage(7));
            finish();
        } else {
            ToastUtils.show(res.getMsg());
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the loading dialog cancels every request this screen has in flight.
        ApiClient.getInstance().cancelAll(this);
    }
}
