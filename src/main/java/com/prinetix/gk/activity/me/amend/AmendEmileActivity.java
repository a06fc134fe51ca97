/*
 * Changes the account email in two steps: the user asks for a verification code for a valid
 * address, then submits the address with that code. The activity is itself the request callback
 * for both calls. startRequest and finishRequest show and dismiss one loading dialog whose cancel
 * stops this activity's requests, and onSuccess tells the replies apart by URL. A handler counts
 * the code button down after a code is sent, and a successful update closes the screen and posts
 * an event.
 */
package com.prinetix.gk.activity.me.amend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.req.AmendInfoReq;
import com.prinetix.gk.entity.req.CaptchaReq;
import com.prinetix.gk.entity.res.AmendInfoRes;
import com.prinetix.gk.entity.res.CaptchaRes;
import com.prinetix.gk.net.callback.RequestCallback;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.net.http.HttpClientHolder;
import com.prinetix.gk.utils.CommonUtils;
import com.prinetix.gk.utils.EmailUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.TopBar;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class AmendEmileActivity extends BaseActivity implements View.OnClickListener,RequestCallback, LoadingDialog.LoadingDialogListener {

	@BindView(R.id.topBar)
	TopBar mTopBar;
	@BindView(R.id.edit_emile)
	EditText mEditEmile;
	@BindView(R.id.iv_delete)
	ImageView mIvDelete;
	@BindView(R.id.btn_emile_captcha)
	Button mBtnEmileCaptcha;
	@BindView(R.id.edit_captcha)
	EditText mEditCaptcha;
	@BindView(R.id.btn_amend_emile)
	Button mBtnAmendEmile;


	/**
	 * Seconds left before the code button is enabled again; reset to 60 when the count runs out.
	 */
	private int countdown = 60;
	private Handler countdownHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					countdown--;
					if (countdown > 0) {
						mBtnEmileCaptcha.setText(countdown + "S");
						countdownHandler.sendEmptyMessageDelayed(0, 1000L);
					} else {
						countdown = 60;
						mBtnEmileCaptcha.setEnabled(true);
						mBtnEmileCaptcha.setText(getResources().getString(R.string.restart_get));
					}
					break;
			}
			return true;
		}
	});

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amend_emile);
		ButterKnife.bind(this);
		initTitle();
		initListeners();
	}

	private void initListeners() {
		mBtnEmileCaptcha.setOnClickListener(this);
		mBtnAmendEmile.setOnClickListener(this);
	}

	private void initTitle() {
		mTopBar.setTitle(getString(R.string.amend_emile));
	}

	@OnClick(R.id.iv_delete)
	public void ivDelete() {
		mEditEmile.setText(null);
	}

	public static void start(Context context) {
		Intent intent=new Intent(context,AmendEmileActivity.class);
		context.startActivity(intent);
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

	}

	@Override
	public void onSuccess(String url, String response) {
		if (url.equals("https://api.app.example:8070/wap/basic/sendMsg")){
			CaptchaRes captchaRes = HttpClientHolder.getClient().fromJson(response,CaptchaRes.class);
			if (captchaRes.isSuccess()){
				ToastUtils.show(getString(R.string.captcha_success));
				mBtnEmileCaptcha.setEnabled(false);
				// The first tick is sent at once, so the button shows 59S straight after the code
				// is sent.
				countdownHandler.sendEmptyMessage(0);
				CommonUtils.showKeyboard(AmendEmileActivity.this, mEditCaptcha);
			}else {
				ToastUtils.show(captchaRes.getMsg());
			}
		}else {
			if (url.equals("https://api.app.example:8070/wap/member/updateUserInfo")){
				AmendInfoRes amendInfoRes=HttpClientHolder.getClient().fromJson(response,AmendInfoRes.class);
				if (amendInfoRes.isSuccess()){
					ToastUtils.show(getString(R.string.information_success));
					finish();
					// Event type 7 is posted after finish is called; finish does not end this
					// method, so the post still runs.
					EventMessage eventMessage=new EventMessage();
					eventMessage.setType(7);
					EventBus.getDefault().post(eventMessage);
				}else {
					ToastUtils.show(amendInfoRes.getMsg());
				}
			}
		}

	}

	@Override
	public void onDialogCancel() {
		// Cancels the requests started with this activity, which is the context both requests are
		// made with.
		ApiClient.getInstance().cancelAll(AmendEmileActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_emile_captcha:
				// An empty or invalid address only shows a toast, and no code is requested.
				String emile=mEditEmile.getText().toString();
				if (TextUtils.isEmpty(emile)) {
					ToastUtils.show(getString(R.string.enter_emile));
					return;
				}
				if (!EmailUtils.isEmail(emile)){
					ToastUtils.show(getString(R.string.enter_emile));
					return;
				}
				CaptchaReq captchaReq=new CaptchaReq();
				captchaReq.setEmail(emile);
				ApiClient.getInstance().requestIfLoggedIn(AmendEmileActivity.this, 2, "https://api.app.example:8070/wap/basic/sendMsg", captchaReq, this);
				break;
			case R.id.btn_amend_emile:
				AmendInfoReq amendInfoReq=new AmendInfoReq();
				String emileAddress=mEditEmile.getText().toString();
				if (TextUtils.isEmpty(emileAddress)){
					ToastUtils.show(getString(R.string.enter_emile));
					return;
				}
				if (!EmailUtils.isEmail(emileAddress)){
					ToastUtils.show(getString(R.string.enter_emile));
					return;
				}
				amendInfoReq.setEmail(emileAddress);
				// The code is checked last, after the address, and an empty code stops the update
				// with a toast.
				if (!TextUtils.isEmpty(mEditCaptcha.getText())) {
					amendInfoReq.setCode(mEditCaptcha.getText().toString());
				} else {
					ToastUtils.show(getString(R.string.enter_code));
					return;
				}
				ApiClient.getInstance().requestIfLoggedIn(AmendEmileActivity.this, 2, "https://api.app.example:8070/wap/member/updateUserInfo", amendInfoReq, this);
				break;
		}
	}
}
