/*
 * Sets the top bar and WebView fields of a UseGuideActivity from views found by id under the
 * source view. unbind clears them and the target, and throws if called twice.
 */
package com.prinetix.gk.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinetix.gk.R;
import com.prinetix.gk.view.TopBar;

public class UseGuideActivity_ViewBinding<T extends UseGuideActivity> implements Unbinder {
	protected T target;

	@UiThread
	public UseGuideActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
		// The WebView has to be bound before onCreate reaches initWebView, which configures it
		// straight away.
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTopBar = null;
		target.mWebView = null;

		this.target = null;
	}
}
