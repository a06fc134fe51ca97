/*
 * Logs in with a phone number or email address and a password. The account is prefilled from
 * preferences, and the inputs are checked locally before a request goes through ApiClient.
 * Loading-dialog show and dismiss follow the request callbacks, and cancelling the dialog cancels
 * this screen's requests. On success the credentials are saved, the user is set, the screen
 * finishes and an EventMessage of type 1 is posted, carrying next when it is positive. The screen
 * also listens for type-1 messages so it closes when another screen logs in. It registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.prinetix.gk.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.req.LoginRequest;
import com.prinetix.gk.entity.res.LoginRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.EmailUtils;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录：手机号或邮箱 + 密码；needLogin 为 true 时提示需要先登录，next 为登录后要继续的页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RequestCallback, LoadingDialog.LoadingDialogListener {
    private static final String URL_LOGIN = "https://api.app.example:8070/wap/basic/login";

    private EditText editAccount;
    private EditText editPassword;
    /**
     * Id of the screen to continue to after login; 0 means none, and it is only forwarded when
     * positive.
     */
    private int next;

    public static void startLogin(Context context, boolean needLogin) {
        // Passes 0 as next, so the success event carries no follow-up screen.
        startLoginWithNext(context, needLogin, 0);
    }

    public static void startLoginWithNext(Context context, boolean needLogin, int next) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("needLogin", needLogin);
        intent.putExtra("next", next);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        next = getIntent().getIntExtra("next", 0);
        editAccount = (EditText) findViewById(R.id.edit_account);
        editPassword = (EditText) findViewById(R.id.edit_password);
        TextView tip = (TextView) findViewById(R.id.tv_login_tip);
        tip.setVisibility(getIntent().getBooleanExtra("needLogin", false) ? View.VISIBLE : View.GONE);
        // Prefills the last account saved by a successful login; empty on first use.
        editAccount.setText((String) SpUtils.get(this, "SP_PHONE", ""));
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                RegisterOrResetActivity.startRegister(this);
                break;
            case R.id.tv_forget_pwd:
                RegisterOrResetActivity.startReset(this);
                break;
        }
    }

    private void login() {
        String account = editAccount.getText().toString().trim();
        String pwd = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getString(R.string.enter_username));
            return;
        }
        // Inputs classed as phone accounts must pass the mobile check, and anything else must be a
        // valid email. Each failure shows its own message and stops before the password check.
        if (EmailUtils.isPhoneAccount(account)) {
            if (!EmailUtils.isMobile(account)) {
                ToastUtils.show(getString(R.string.enter_phone));
                return;
            }
        } else if (!EmailUtils.isEmail(account)) {
            ToastUtils.show(getString(R.string.enter_emile));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getString(R.string.enter_password));
            return;
        }
        LoginRequest request = new LoginRequest();
        request.setAccount(account);
        request.setPasswd(pwd);
        // The push id goes with the login request so the server can tie this device to the
        // account.
        request.setPushId(CommonUtils.getPushId(this));
        // Hides the keyboard before the loading dialog appears over it.
        CommonUtils.hideKeyboard(this, editPassword);
        ApiClient.getInstance().request(this, 2, URL_LOGIN, request, this);
    }

    /**
     * 注册或重置密码后自动登录成功，登录页随之关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage message) {
        // Type 1 also arrives from this screen's own post after finish(), so isFinishing()
        // prevents a second finish.
        if (message.getType() == 1 && !isFinishing()) {
            finish();
        }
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
        // Only the login URL is handled, because it is the only request this screen sends.
        if (url.equals(URL_LOGIN)) {
            LoginRes res = HttpClientHolder.getClient().fromJson(result, LoginRes.class);
            // A success flag with a null content is treated as a failure and shows the server
            // message.
            if (res.isSuccess() && res.getContent() != null) {
                // The fields are read again here, so edits made while the request was running are
                // what gets saved.
                SpUtils.putString(this, "SP_PHONE", editAccount.getText().toString().trim());
                SpUtils.putString(this, "SP_PWD", editPassword.getText().toString().trim());
                UserInfo.getUserInfo().setCurUser(res.getContent());
                ToastUtils.show(getString(R.string.me_login_success));
                finish();
                // Posted after finish() so subscribers such as the main screen react once this
                // screen is on its way out.
                EventBus.getDefault().post(next > 0 ? new EventMessage(1, next) : new EventMessage(1));
            } else {
                ToastUtils.show(res.getMsg());
            }
        }
    }

    @Override
    public void onDialogCancel() {
        ApiClient.getInstance().cancelAll(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only after super.onDestroy, so an event that arrives during teardown can
        // still reach onLoginEvent.
        EventBus.getDefault().unregister(this);
    }
}
