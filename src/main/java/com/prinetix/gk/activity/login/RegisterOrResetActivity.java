/*
 * Runs one screen in two modes chosen by the "type" intent extra: registering with a mobile
 * number, or resetting a password for a phone or email account. onCreate binds the views, reads
 * the mode and then wires listeners that depend on it, so that order matters. Requesting a code
 * validates the account and sends it, and a successful reply starts a one-second countdown on the
 * code button. Submitting validates account and password and sends a register or reset request;
 * success stores the account and password in preferences and chains a login request, whose success
 * closes the screen and posts an EventMessage. Every reply arrives in onSuccess and is routed by
 * the request URL string.
 */
package com.prinetix.gk.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.entity.req.CaptchaReq;
import com.prinetix.gk.entity.req.ForgetPwdReq;
import com.prinetix.gk.entity.req.LoginRequest;
import com.prinetix.gk.entity.req.RegisterReq;
import com.prinetix.gk.entity.res.CaptchaRes;
import com.prinetix.gk.entity.res.LoginRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.EmailUtils;
import com.prinetix.gk.utils.SpUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.TopBar;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册 重置密码 视图
 */
public class RegisterOrResetActivity extends BaseActivity implements View.OnClickListener,RequestCallback, LoadingDialog.LoadingDialogListener {
    /**
     * The views below are filled by the generated RegisterOrResetActivity_ViewBinding during
     * ButterKnife.bind and stay null until then, so nothing may touch them before onCreate binds.
     */
    @BindView(R.id.topBar)
    TopBar mTopBar;
    @BindView(R.id.edit_emile)
    EditText mEditEmile;
    @BindView(R.id.btn_get_captcha)
    Button mBtnGetCaptcha;
    @BindView(R.id.edit_password_reset)
    EditText mEditPasswordReset;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_visible)
    ImageView mIvVisible;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.edit_captcha)
    EditText mEditCaptcha;
    @BindView(R.id.iv_delete_captcha)
    ImageView mIvDeleteCaptcha;
    @BindView(R.id.iv_delete_pwd)
    ImageView mIvDeletePwd;
    @BindView(R.id.layout_register)
    AutoLinearLayout mLayoutRegister;
    @BindView(R.id.tv_account_reset)
    TextView mTvAccountReset;
    @BindView(R.id.edit_emile_reset)
    EditText mEditEmileReset;
    @BindView(R.id.iv_delete_reset)
    ImageView mIvDeleteReset;
    @BindView(R.id.layout_reset)
    AutoLinearLayout mLayoutReset;
    /**
     * Fetched in onCreate and used to hide the keyboard before a code request or a login, and to
     * force it open when the code field is tapped.
     */
    private InputMethodManager inputMethodManager;
    /**
     * 注册类型
     */
    private static final int TYPE_REGISTER = 0;

    /**
     * 重置密码类型
     */
    private static final int TYPE_RESET = 1;
    /**
     * 密码是否可见（默认不可见）
     */
    private boolean passwordVisible = false;
    /**
     * 当前类型（注册或重置密码）
     */
    private int type = TYPE_REGISTER;
    /**
     * Seconds left on the code button. The value 60 means no countdown is running: the account
     * watcher enables the code button only at 60, and the handler puts it back to 60 when a count
     * ends.
     */
    private int countdown = 60;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_or_reset);
        // Must run before any method that reads a bound view, or those fields are still null.
        ButterKnife.bind(this);
        initInputMethodManager();
        // initViewsByType sets type from the intent, so it has to come before bindListeners, which
        // picks the account watcher by type.
        initViewsByType();
        bindListeners();
    }

    private void initInputMethodManager(){
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    private void initViewsByType() {
        // A missing extra falls back to register mode. Any value other than 0 or 1 matches neither
        // branch, which leaves both layouts as the XML defines them and attaches no account
        // watcher.
        type = getIntent().getIntExtra("type", TYPE_REGISTER);
        if (type == TYPE_REGISTER) {
            mTopBar.setTitle(getResources().getString(R.string.register_name));
            mBtnRegister.setText(getResources().getString(R.string.register_name));
            mEditEmile.setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入类型为数字键盘
            mEditEmile.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});//限制最长 11 位

            mEditCaptcha.setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入类型为数字键盘
            mEditCaptcha.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//限制最长 6 位

            mLayoutRegister.setVisibility(View.VISIBLE);
            mLayoutReset.setVisibility(View.GONE);
        } else if (type == TYPE_RESET) {
            mTopBar.setTitle(getResources().getString(R.string.reset_name));
            mBtnRegister.setText(getResources().getString(R.string.reset_pwd_name));

            // Reset mode keeps the layout's default input type, so the code may hold characters
            // other than digits, up to 8 of them.
            mEditCaptcha.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});//限制最长 8 位

            mLayoutRegister.setVisibility(View.GONE);
            mLayoutReset.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        // The code field gets a click listener so that a tap can restore focus after
        // requestCaptcha has made the field unfocusable.
        mEditCaptcha.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mBtnGetCaptcha.setOnClickListener(this);
        mIvDeleteCaptcha.setOnClickListener(this);
        mIvDeletePwd.setOnClickListener(this);
        mIvDeleteReset.setOnClickListener(this);
        // Only the account field of the visible layout gets the watcher that also controls the
        // code button.
        if (type == TYPE_REGISTER) {
            addInputWatcher(mEditEmile, mIvDelete);
        } else if (type == TYPE_RESET) {
            addInputWatcher(mEditEmileReset, mIvDeleteReset);
        }
        addClearIconWatcher(mEditCaptcha, mIvDeleteCaptcha);
        addClearIconWatcher(mEditPasswordReset, mIvDeletePwd);
    }
    /**
     * Both starters pass the mode as the "type" extra that initViewsByType reads.
     */
    public static void startRegister(Context context) {
        Intent intent = new Intent(context, RegisterOrResetActivity.class);
        intent.putExtra("type", TYPE_REGISTER);
        context.startActivity(intent);
    }
    public static void startReset(Context context) {
        Intent intent = new Intent(context, RegisterOrResetActivity.class);
        intent.putExtra("type", TYPE_RESET);
        context.startActivity(intent);
    }
    /**
     * Watcher for an account field. It shows the clear icon only while the field has text, and on
     * every edit it enables the code button only when countdown is 60, so editing the account
     * cannot re-enable the button in the middle of a countdown.
     */
    private void addInputWatcher(final EditText editText, final ImageView clearIcon) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearIcon.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(s)) {
                    clearIcon.setVisibility(View.GONE);
                }
                if (countdown == 60) {
                    mBtnGetCaptcha.setEnabled(true);
                } else {
                    mBtnGetCaptcha.setEnabled(false);
                }
            }
        });
    }

    /**
     * A plain clear-icon toggle for the code and password fields; unlike addInputWatcher it leaves
     * the code button alone.
     */
    private void addClearIconWatcher(final EditText editText, final ImageView clearIcon) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    clearIcon.setVisibility(View.GONE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Handles the views registered in bindListeners. The visibility icon is not handled here
     * because the binding class routes iv_visible to togglePasswordVisible.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_captcha:
                requestCaptcha();
                break;
            case R.id.iv_delete:
                mEditEmile.setText(null);
                mIvDelete.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_reset:
                mEditEmileReset.setText(null);
                mIvDeleteReset.setVisibility(View.GONE);
                break;
            case R.id.iv_delete_captcha:
                mEditCaptcha.setText(null);
                mIvDeleteCaptcha.setVisibility(View.GONE);

                break;
            case R.id.iv_delete_pwd:
                mEditPasswordReset.setText(null);
                mIvDeletePwd.setVisibility(View.GONE);
                break;
            case R.id.btn_register:
                submitForm();
                break;

            case R.id.edit_captcha:
                // requestCaptcha makes this field unfocusable before sending, so a tap has to
                // restore both kinds of focusability, take focus and force the keyboard open.
                mEditCaptcha.setFocusable(true);
                mEditCaptcha.setFocusableInTouchMode(true);
                mEditCaptcha.requestFocus();
                mEditCaptcha.findFocus();
                inputMethodManager.showSoftInput(mEditCaptcha, InputMethodManager.SHOW_FORCED);

                break;
            default:
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void requestCaptcha() {
        String account = "";
        if (type == TYPE_REGISTER) {
            account = mEditEmile.getText().toString();
        } else if (type == TYPE_RESET) {
            account = mEditEmileReset.getText().toString();
        }
        final CaptchaReq req = new CaptchaReq();
        // Register mode accepts only a valid mobile number. Reset mode checks the account as a
        // mobile number when EmailUtils.isPhoneAccount says it is one, and as an email otherwise,
        // and puts it in the matching request field. Any failed check shows a toast and sends
        // nothing.
        if (type == TYPE_REGISTER) {
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show(getString(R.string.enter_phone));
                return;
            }
            if (!EmailUtils.isMobile(account)) {
                ToastUtils.show(getString(R.string.enter_phone));
                return;
            }
            req.setMobile(account);
        } else {
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show(getString(R.string.enter_username));
                return;
            }
            if (EmailUtils.isPhoneAccount(account)) {
                if (!EmailUtils.isMobile(account)) {
                    ToastUtils.show(getString(R.string.enter_phone));
                    return;
                }
                req.setMobile(account);
            } else {
                if (!EmailUtils.isEmail(account)) {
                    ToastUtils.show(getString(R.string.enter_emile));
                    return;
                }
                req.setEmail(account);
            }
        }
        // Focus and the keyboard are dropped before the request. Focus comes back only through the
        // code field's click handler or the keyboard call made after a successful reply.
        mEditCaptcha.setFocusable(false);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(mEditCaptcha. getWindowToken(), 0);
        }

        // The reply comes back to onSuccess, which recognises it by comparing against this same
        // URL string, so the two strings must stay identical.
        ApiClient.getInstance().request(this, 2, "https://api.exam-service.example:8070/wap/basic/sendMsg", req, this);
    }

    /**
     * 提交
     */
    private void submitForm() {
        String account = "";
        if (type == TYPE_REGISTER) {
            account = mEditEmile.getText().toString();
        } else if (type == TYPE_RESET) {
            account = mEditEmileReset.getText().toString();
        }
        final String captcha = mEditCaptcha.getText().toString();
        final String pwd = mEditPasswordReset.getText().toString().trim();
        // Register mode checks the account, the code and the password for emptiness. Reset mode
        // checks only the account's form here: an empty password is caught by the length rule
        // below, and the code is sent as entered.
        if (type == TYPE_REGISTER) {
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show(getString(R.string.enter_phone));
                return;
            }
            if (!EmailUtils.isMobile(account)) {
                ToastUtils.show(getString(R.string.enter_phone));
                return;
            }
            if (TextUtils.isEmpty(captcha)) {
                ToastUtils.show(getString(R.string.enter_code));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.show(getString(R.string.enter_password));
                return;
            }
        }else{
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show(getString(R.string.enter_username));
                return;
            }
            if (EmailUtils.isPhoneAccount(account)) {
                if (!EmailUtils.isMobile(account)) {
                    ToastUtils.show(getString(R.string.enter_phone));
                    return;
                }
            } else {
                if (!EmailUtils.isEmail(account)) {
                    ToastUtils.show(getString(R.string.enter_emile));
                    return;
                }
            }
        }
        // The password rule runs on the trimmed value. After EmailUtils.isIllegalPassword passes,
        // the length must be 8 to 20 inclusive, so a 7-character or 21-character password is
        // rejected, and an empty one fails the length check at the latest.
        if (EmailUtils.isIllegalPassword(pwd)) {
            ToastUtils.show(getString(R.string.enter_true_password));
            return ;
        } else {
            if (pwd.length() < 8 || pwd.length() > 20) {
                ToastUtils.show(getString(R.string.enter_true_password));
                return ;
            }
        }
        // The request bodies read the fields again, so the password is sent as typed, not trimmed.
        if (type == TYPE_REGISTER) {
            RegisterReq req = new RegisterReq();
            req.setMobile(mEditEmile.getText().toString());
            req.setPassword(mEditPasswordReset.getText().toString());
            req.setVerifyCode(mEditCaptcha.getText().toString());
            ApiClient.getInstance().request(this, 2, "https://api.exam-service.example:8070/wap/basic/register", req,this);

        } else {
            ForgetPwdReq req = new ForgetPwdReq();
            req.setAccount(mEditEmileReset.getText().toString());
            req.setVerifyCode(mEditCaptcha.getText().toString());
            req.setNewPwd(mEditPasswordReset.getText().toString());
            ApiClient.getInstance().request(this, 2, "https://api.exam-service.example:8070/wap/basic/forgetPwd", req,this);

        }
    }
    /**
     * Runs through the binding class's click listener on iv_visible. While passwordVisible is
     * true, a tap switches back to masked input with the first icon; otherwise it shows plain text
     * with the second icon. In both cases the method then calls CommonUtils.moveCursorToEnd on the
     * password field.
     */
    @OnClick(R.id.iv_visible)
    public void togglePasswordVisible() {
        // 密码不可见
        if (passwordVisible) {
            mEditPasswordReset.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvVisible.setImageResource(R.drawable.dl_yj);
            passwordVisible = false;
        } else {
            mEditPasswordReset.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvVisible.setImageResource(R.drawable.zhmm_yj);
            passwordVisible = true;
        }
        CommonUtils.moveCursorToEnd(mEditPasswordReset);
    }
    /**
     * Counts down the code button with message 0, one message per second on the main thread. From
     * 60, the first message gives 59 and shows "59S", and later messages step down to "1S". The
     * next message brings the count to 0, resets it to 60, re-enables the button and shows the
     * retry text. Only a successful code reply starts the countdown.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                countdown--;
                if (countdown > 0) {
                    mBtnGetCaptcha.setEnabled(false);
                    mBtnGetCaptcha.setText(countdown + "S");
                    countdownHandler.sendEmptyMessageDelayed(0, 1000L);
                } else {
                    countdown = 60;
                    mBtnGetCaptcha.setEnabled(true);
                    mBtnGetCaptcha.setText(getResources().getString(R.string.restart_get));
                }
            }
            return true;
        }
    });

    /**
     * Each request that has this activity as its callback shows the loading dialog, and
     * finishRequest hides it, so a register followed by a login shows the dialog once for each
     * call.
     */
    @Override
    public void startRequest(String url) {
        showLoadingDialog(this);
    }

    @Override
    public void finishRequest(String url) {
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String url, String result) {
        // Replies are told apart only by exact URL equality with the strings used when the
        // requests were sent.
        if (url.equals("https://api.exam-service.example:8070/wap/basic/sendMsg")){
            CaptchaRes res = HttpClientHolder.getClient().fromJson(result, CaptchaRes.class);
            if (res.isSuccess()) {
                ToastUtils.show(getString(R.string.captcha_success));
                countdownHandler.sendEmptyMessage(0);
                CommonUtils.showKeyboard(this, mEditCaptcha);
            } else {
                ToastUtils.show(res.getMsg());
            }
        } else if (url.equals("https://api.exam-service.example:8070/wap/basic/register") || url.equals("https://api.exam-service.example:8070/wap/basic/forgetPwd")){
            // Register and reset replies are read only for their success flag and message, so
            // CaptchaRes is reused to parse them.
            CaptchaRes res = HttpClientHolder.getClient().fromJson(result, CaptchaRes.class);
            if (res.isSuccess()) {
                // 保存用户名 密码
                if (type == TYPE_REGISTER) {
                    // SP_PHONE receives the account from whichever account field the mode shows;
                    // SP_PWD below receives the password as typed.
                    SpUtils.putString(RegisterOrResetActivity.this, "SP_PHONE",mEditEmile.getText().toString());
                } else if (type == TYPE_RESET) {
                    SpUtils.putString(RegisterOrResetActivity.this, "SP_PHONE",mEditEmileReset.getText().toString());
                }
                SpUtils.putString(RegisterOrResetActivity.this, "SP_PWD",mEditPasswordReset.getText().toString());
                if (type == TYPE_REGISTER) {
                    ToastUtils.show(getString(R.string.register_success));
                } else if (type == TYPE_RESET) {
                    ToastUtils.show(getString(R.string.pwd_reset_success));
                }
                // 登录
                LoginRequest request = new LoginRequest();
                if (type == TYPE_REGISTER) {
                    request.setAccount(mEditEmile.getText().toString());
                } else if (type == TYPE_RESET) {
                    request.setAccount(mEditEmileReset.getText().toString());
                }
                request.setPasswd(mEditPasswordReset.getText().toString());
                request.setPushId(CommonUtils.getPushId(this));
                inputMethodManager.hideSoftInputFromWindow(mEditCaptcha. getWindowToken(), 0);
                // A successful register or reset chains straight into a login with the same
                // account and password plus the push id, so the user is logged in without going
                // through the login screen.
                ApiClient.getInstance().request(appContext, 2, "https://api.exam-service.example:8070/wap/basic/login", request, this);

            } else {
                ToastUtils.show(res.getMsg());
            }
        } else if (url.equals("https://api.exam-service.example:8070/wap/basic/login")){
            LoginRes res = HttpClientHolder.getClient().fromJson(result, LoginRes.class);
            if (res.isSuccess()) {
                // Register mode opens PerfectActivity after closing, while reset mode only closes.
                // Calling finish() does not stop this method, so the user is still stored and the
                // event still posted afterwards.
                if (type == TYPE_REGISTER) {
                    finish();
                    PerfectActivity.start(this);
                } else if (type == TYPE_RESET) {
                    finish();
                }
                // 保存用户信息
                UserInfo.getUserInfo().setCurUser(res.getContent());
                EventMessage message = new EventMessage();
                // EventBus subscribers to EventMessage receive type 1 only after the current user
                // has been set.
                message.setType(1);
                EventBus.getDefault().post(message);

            } else {
                ToastUtils.show(res.getMsg());
            }
        }
    }

    @Override
    public void onFail(String url, String errorMsg) {

    }

    /**
     * Cancelling the loading dialog cancels every request that ApiClient holds for this activity.
     */
    @Override
    public void onDialogCancel() {
        ApiClient.getInstance().cancelAll(this);
    }


}
