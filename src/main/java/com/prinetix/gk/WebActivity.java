/*
 * Shows one URL in a WebView, with JavaScript and DOM storage on. The title comes from the "title"
 * extra, or from the page's own title when that extra is empty. Back steps through the WebView's
 * history before leaving the screen. start is the entry point, and it sets the NEW_TASK flag when
 * the caller is not an Activity.
 */
package com.prinetix.gk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.view.TopBar;

/**
 * 网页: 显示 extra "url" 的页面, 标题取 extra "title", 没有时取网页标题
 */
public class WebActivity extends BaseActivity {
    private TopBar topBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        topBar = (TopBar) findViewById(R.id.topBar);
        webView = (WebView) findViewById(R.id.webView);
        // Kept final so the chrome client below can check it; a non-empty extra title always wins
        // over page titles.
        final String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            topBar.setTitle(title);
        }
        String url = getIntent().getStringExtra("url");
        // Without a URL there is nothing to show, so the screen closes at once. It returns before
        // any WebView settings are applied.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(getString(R.string.get_data_error));
            finish();
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode lays pages out at their declared width, zoomed out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Called for each page loaded, so the bar follows navigation only while no fixed
                // title was passed.
                if (TextUtils.isEmpty(title)) {
                    topBar.setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early finish() path, where onCreate returned before the views
        // were found.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public static void start(Context context, String url) {
        start(context, url, null);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
