/*
 * Shows an in-app user guide page in a WebView, with a top-bar action that logs an analytics event
 * and opens the feedback screen. onCreate binds the views, wires that action, then sets up the
 * WebView. A loading view is shown while the page loads, hidden when a page finishes, and reset on
 * a load error so its retry callback can load the same address again. The back key steps back
 * through the WebView history before leaving the screen.
 */
package com.prinetix.gk.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.entity.EventId;
import com.prinetix.gk.view.LoadingTipView;
import com.prinetix.gk.view.TopBar;

public class UseGuideActivity extends BaseActivity {

	private TextView rightText;

	@BindView(R.id.topBar)
	TopBar mTopBar;
	@BindView(R.id.webView)
	WebView mWebView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_use_guide);
		// Binding has to come before initFeedbackAction, which reads mTopBar.
		ButterKnife.bind(this);
		initFeedbackAction();
		initWebView();
	}

	private void initFeedbackAction() {
		rightText = (TextView) mTopBar.findViewById(R.id.rightText);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event is logged through a context taken from the sharing library, not
				// through this activity.
				MobclickAgent.onEvent(com.umeng.socialize.utils.ContextUtil.getContext(), EventId.GUIDE_FEED_BACK);
				Intent intent = new Intent(UseGuideActivity.this, FeedBackActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		showLoadingView().setCallBack(new LoadingTipView.RetryListener() {
			@Override
			public void onRetry(View view) {
				mWebView.loadUrl("https://api.app.example:8070/wap/basic/ZNDetail");
			}
		});
		mWebView.loadUrl("https://api.app.example:8070/wap/basic/ZNDetail");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				hideLoadingView();
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				resetLoadingView();
			}
		});
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, UseGuideActivity.class);
		context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Example: after following two links, two back presses return to the first page and a
		// third leaves through the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			result = true;
		}else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
