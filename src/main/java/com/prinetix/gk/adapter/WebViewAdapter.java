/*
 * List adapter whose rows host a WebView. convert configures the view, loads a page and installs a
 * touch listener that decides whether the parent may take vertical drags. The adapter keeps the
 * last bound WebView and the current url as shared state; once url is set, it is loaded instead of
 * the row's own item string. Links open inside the WebView, and same-host links with an id get the
 * current user's token appended. Every followed link except a tokenInvalid one posts the extracted
 * id, or null, on the event bus.
 */
package com.prinetix.gk.adapter;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.login.LoginActivity;
import com.prinetix.gk.adapter.base.BaseListAdapter;
import com.prinetix.gk.adapter.holder.CommonViewHolder;
import com.prinetix.gk.entity.EventMessage;
import com.prinetix.gk.entity.UserInfo;
import com.prinetix.gk.utils.DialogUtils2;
import com.prinetix.gk.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WebViewAdapter extends BaseListAdapter {

    /**
     * Starts null and is set by configureWebView and by each followed link. After that, every
     * convert loads this url instead of the row item.
     */
    private String url;

    /**
     * Y position of the previous touch event, compared in ACTION_MOVE to find the drag direction.
     */
    private float lastTouchY = 0;

    /**
     * Holds only the most recently bound row's WebView, since each convert overwrites it.
     */
    private WebView webView;

    private CookieManager cookieManager;

    public String getUrl() {
        return url;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewAdapter(Context context, List datas) {
        super(context, R.layout.item_webview, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, Object item) {

        webView = (WebView) holder.findView(R.id.webView);
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(params);
        if (url == null) {
            configureWebView(webView, (String) item);
        } else {
            configureWebView(webView, url);
        }
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下时，记录下当前按下的Y轴坐标的位置，此按下的位置将作为以后比较的参照点，标志开始记录
                        lastTouchY = event.getY();
                        // Claims the gesture on touch down, so the parent cannot take it before
                        // the move events arrive.
                        webView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A positive difference means the finger moved up, so the WebView keeps
                        // the gesture. A downward move at scrollY 0 lets the parent intercept.
                        // Example: lastTouchY 300 and a new Y of 340 at the top of the page
                        // release the gesture.
                        if (lastTouchY - event.getY() > 0) {
                            //最好是采用向上滑动，最后的比较小
                            webView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            if (webView.getScrollY() != 0) {
                                webView.requestDisallowInterceptTouchEvent(true);
                            } else {
                                webView.requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        lastTouchY = event.getY();
                        break;
                }
                // Returning false leaves the event to the WebView's own scrolling and zoom
                // handling.
                return false;
            }
        });
    }

    /**
     * Applies the settings, loads the url, then installs a client that keeps this url's host for
     * the token check on later links.
     */
    private void configureWebView(WebView webView, String url) {
        webView.getSettings().setAllowFileAccess(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // https 页面不加载 http 资源
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        // ====== 缓存 ======
        webSettings.setDatabaseEnabled(true);//WebView的存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setAppCacheEnabled(true);//WebView的缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Stored before loading, so later converts reuse this url.
        this.url = url;

        // A url containing "&id=" gets "&token=" plus the token appended when the current user's
        // token is non-empty. For example, "p?a=1&id=5" becomes "p?a=1&id=5&token=abc".
        if (url.contains("&id=")) {
            if (!TextUtils.isEmpty(UserInfo.getUserInfo().getCurUser().getToken())) {
                String newUrl = url + "&token=" + UserInfo.getUserInfo().getCurUser().getToken();
                webView.loadUrl(newUrl);
                LogUtils.logWarningWithTag("CCC", "url:" + url);
            }else{
                LogUtils.logWarningWithTag("CCC", "url:" + url);
                webView.loadUrl(url);
            }
        } else {
            LogUtils.logWarningWithTag("CCC", "url:" + url);
            webView.loadUrl(url);
        }
        LogUtils.logWarningWithTag("CCC", "cookie:" + webView.getUrl());
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The host comes from the url passed in. If it is null, isSameHost returns false and no
        // followed link gets a token.
        final String pageHost = Uri.parse(url).getHost();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling makes the WebView stop loading on any certificate error.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // A link containing "tokenInvalid" is not loaded. A confirm dialog offers login
                // instead.
                if (s.contains("tokenInvalid")) {
                    DialogUtils2.showConfirmDialog(context, context.getString(R.string.not_login), new DialogUtils2.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LoginActivity.startLogin(context, true);
                        }
                    });
                } else {
                    // Any other link becomes the adapter's url, so the next convert reloads it.
                    WebViewAdapter.this.url = s;
                    extractId(WebViewAdapter.this.url);
                    // The token is appended only if it is non-empty, the link contains "id" but
                    // not "token", and it shares the first page's host. Note that contains("id")
                    // matches "id" anywhere in the link, not only as a parameter.
                    if (!TextUtils.isEmpty(UserInfo.getUserInfo().getCurUser().getToken())&&s.contains("id")&&!s.contains("token")&&isSameHost(s, pageHost)) {
                        String newUrl = s + "&token=" + UserInfo.getUserInfo().getCurUser().getToken();
                        webView.loadUrl(newUrl);
                        LogUtils.logWarningWithTag("CCC", "url:" + s);
                    }else{
                        webView.loadUrl(s);
                    }
                }
                // Returning true stops the WebView from loading the link itself. Loading happens
                // only through the explicit loadUrl calls above.
                return true;
            }
        });
    }

    /**
     * Compares hosts without regard to case. A null host passed in always gives false.
     */
    private static boolean isSameHost(String link, String host) {
        String linkHost = Uri.parse(link).getHost();
        return host != null && host.equalsIgnoreCase(linkHost);
    }

    /**
     * Takes the value after "&id=" up to the next "&" or the end of the string. For
     * "x?a=1&id=42&token=t", startIndex lands on the "i" of "id", the next "&" sets lastIndex, and
     * startIndex + 3 skips "id=" to give "42". The id, or null when the url has no "&id=", is
     * posted with code 23.
     */
    private void extractId(String url) {
        if (url.contains("&id=")) {
            // id 取 "&id=" 之后到下一个参数（如 &token）之前
            int startIndex = url.indexOf("&id=") + 1;
            int lastIndex = url.length();
            if (url.indexOf("&", startIndex) != -1) {
                lastIndex = url.indexOf("&", startIndex);
            }
            String id = url.substring(startIndex + 3, lastIndex);
            LogUtils.logWarningWithTag("CCC", "id:" + id);
            EventBus.getDefault().post(new EventMessage(23,id));
        } else {
            EventBus.getDefault().post(new EventMessage(23,null));
        }
    }


}
