/*
 * Base screen class for subclasses to extend. onCreate registers the activity in ActivityStack,
 * tints a translucent status bar, and inflates a shared layout holding a title bar, content
 * container and tips view. onDestroy removes that registration and asks ApiClient to cancel work
 * for this activity. Two loading indicators are offered, both created on first use: an in-window
 * LoadingTipView and a dialog run through LoadingDialogHelper. onResume and onPause pair the
 * analytics page calls and keep the screen in portrait.
 */
package com.prinetix.gk.activity.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.entity.PageBean;
import com.prinetix.gk.net.http.ApiClient;
import com.prinetix.gk.utils.LoadingDialogHelper;
import com.prinetix.gk.utils.LogUtils;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.LoadingTipView;
import com.prinetix.gk.view.TipsView;
import com.prinetix.gk.view.TopBar;
import com.prinetix.gk.view.loadingdialog.LoadingDialog;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.attr.MarginAttr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {
	protected static final int PORTRAIT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	protected static final int STATE_TWO = 2;
	protected TipsView tipsView;
	protected ViewGroup contentContainer;
	protected PageBean pageBean = new PageBean();
	protected TopBar titleBar;
	protected LoadingTipView loadingView;

	protected String pageTag;
	protected Activity hostActivity;
	protected Context appContext;
	private LoadingDialogHelper loadingManager;
	private StatusBarHelper statusBarHelper;

	/**
	 * Sets the container's auto-layout margins to zero and reapplies the params so layout is
	 * redone. It needs onCreate to have assigned contentContainer, and the cast throws unless the
	 * container's parent is an AutoRelativeLayout.
	 */
	protected void resetContentMargins() {
		AutoRelativeLayout.LayoutParams contentParams = (AutoRelativeLayout.LayoutParams) contentContainer
				.getLayoutParams();
		contentParams.getAutoLayoutInfo().addAttr(new MarginAttr(0, 0, 0));

		contentContainer.setLayoutParams(contentParams);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.logInfoWithTag("zzh", this.getClass().getName() + " onCreate");

		appContext = getApplicationContext();
		hostActivity = BaseActivity.this;

		ActivityStack.getInstance().addActivity(this);

		// statusBarHelper is assigned only here, so setStatusBarColor2 fails with a
		// NullPointerException if called before onCreate.
		initStatusBar();
		setContentView(R.layout.activity_base);


		// These lookups depend on activity_base having been set on the line above; before that
		// they return null.
		contentContainer = (ViewGroup) findViewById(R.id.topContentView);
		titleBar = (TopBar) findViewById(R.id.title_layout);
		titleBar.setImageButtonRightVisibility(View.GONE);
		titleBar.setImageButtonRight2Visibility(View.GONE);

		tipsView = (TipsView) findViewById(R.id.tipsView);

	}

	/**
	 * Returns the first child of the window's content frame, which is the root of the set layout.
	 * showLoadingView appends after it, so the index stays valid. If no layout is set, getChildAt
	 * returns null.
	 */
	public ViewGroup getContentContainer(Activity activity) {
		ViewGroup content = ((ViewGroup) activity.findViewById(android.R.id.content));

		return (ViewGroup) content.getChildAt(0);
	}

	/**
	 * 返回显示中的LoadingTipView,用来设置需要监听的事件
	 * 添加到布局中
	 */
	public LoadingTipView showLoadingView(){
		// The view is reused across calls and added only while it has no parent. It goes into the
		// window's content frame, so it covers the screen whatever the layout's root is.
		if(loadingView ==null)
			loadingView = new LoadingTipView(this);
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		if (loadingView.getParent() == null) content.addView(loadingView);

		loadingView.show();
		return loadingView;
	}

	public void hideLoadingView(){
		if(loadingView !=null)
			loadingView.hide();
	}

	public void resetLoadingView() {
		if(loadingView !=null)
			loadingView.reset();
	}

	/**
	 * Only affects the dialog; before the first showLoadingDialog, no helper exists and the
	 * message is dropped.
	 */
	public void setLoadingMessage(String message){
		if(loadingManager != null)
			loadingManager.updateMessage(message);
	}

	public void showLoadingDialog(LoadingDialog.LoadingDialogListener listener) {
		if (loadingManager == null) {
			loadingManager = new LoadingDialogHelper();
		}

		loadingManager.showLoadingDialog(hostActivity,listener,true);
	}

	public void dismissLoadingDialog() {
		if (loadingManager != null) {
			loadingManager.dismissLoadingDialog();
		}
	}

	public void setStatusBarColor2(int colorId) {
		statusBarHelper.setStatusBarTintResource(colorId);
	}


	private void initStatusBar() {
		setStatusBarTranslucent(true);
		statusBarHelper = new StatusBarHelper(this);
		statusBarHelper.setStatusBarTintEnabled(true);   // 沉浸式状态栏
		statusBarHelper.setStatusBarTintResource(R.color.theme);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(new CalligraphyContextWrapper(newBase, R.attr.fontPath));
	}

	@TargetApi(19)
	protected void setStatusBarTranslucent(boolean makeTranslucent) {
		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		// Uses OR to set the flag and AND with its complement to clear it, so every other window
		// flag is left as it was.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (makeTranslucent) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		window.setAttributes(winParams);
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Checking first skips a redundant request when the activity is already portrait.
		if (getRequestedOrientation() != PORTRAIT_ORIENTATION) {
			setRequestedOrientation(PORTRAIT_ORIENTATION);
		}

		// The page name is the runtime class name, the same string onPageEnd uses, so a subclass's
		// start and end calls match.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);

		ToastUtils.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// hideSoftKeyboard casts its argument to Activity, so only an activity may be passed.
		hideSoftKeyboard(this);
		// Dropping both references means a later show call builds a fresh view or helper rather
		// than reusing one tied to this instance.
		if(loadingView !=null)
			loadingView = null;

		ToastUtils.cancel();

		loadingManager = null;

		ApiClient.getInstance().cancelAll(this);


		// Mirrors the addActivity call in onCreate so the stack holds no destroyed activities.
		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 * Reads the dark-mode flag from a MIUI-only class by reflection and passes it to setExtraFlags
	 * as both value and mask. When darkmode is false, the value is 0, which clears that bit. Where
	 * the class or method is absent, the exception is caught and false is returned.
	 */
	public boolean setStatusBarDarkMode(Activity activity, boolean darkmode) {
		boolean result = true;
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
			setExtraFlags.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	// 隐藏键盘
	protected void hideSoftKeyboard(Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to hand to hideSoftInputFromWindow, so
		// nothing is done.
		if(imm != null && ((Activity)mContext).getCurrentFocus() != null){
			imm.hideSoftInputFromWindow(((Activity)mContext).getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
