// Stand-in for Umeng share (com.umeng.socialize.ShareAction): shares nothing and reports the share as failed to its listener.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ContextUtil;

/**
 * The setters only store their values, which end up solely in the error text that share() reports;
 * unlike Umeng's ShareAction, nothing is handed to a platform app.
 */
public class ShareAction {
    private SHARE_MEDIA platform;
    private String text;
    private String title;
    private UMImage media;
    private String targetUrl;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        ContextUtil.setContext(activity);
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Answers on the main thread, as the SDK does, with onError: no share platform is available here. */
    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        final String what = "share to " + target + " unavailable: " + title + " / " + text + " / " + targetUrl + " / " + media;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(target, new UnsupportedOperationException(what));
            }
        });
    }
}
