/*
 * Each public method inflates its layout, builds the popup from the caller's data and listener,
 * and passes it to showAtBottom. showAtBottom halves the window alpha, anchors the popup to the
 * bottom of the decor view and restores full alpha on dismiss. The popup is returned so the caller
 * can dismiss it.
 */
package com.prinetix.gk.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.prinetix.gk.R;
import com.prinetix.gk.callback.ChoiceListener;
import com.prinetix.gk.entity.res.RegionsRes;
import com.prinetix.gk.entity.res.VoiceVersionsRes;
import com.prinetix.gk.view.popup.RegionPopup;
import com.prinetix.gk.view.popup.SharePopup;
import com.prinetix.gk.view.popup.VoiceVersionPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bottom popups over an activity: share targets, voice versions and the city/area picker. The
 * window is dimmed while one shows.
 */
public class DialogUtils {

    private static PopupWindow showAtBottom(final Activity activity, PopupWindow popup) {
        // The window is dimmed before the popup shows, so the popup appears over an already
        // darkened window.
        setWindowAlpha(activity, 0.5f);
        // A PopupWindow holds one dismiss listener, so a caller that sets its own on the returned
        // popup replaces this one and the window stays dimmed.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popup;
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    private static View inflate(Activity activity, int layoutId) {
        // With a null root the inflated view gets no layout params from a parent.
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /** Rows report 0 WeChat moments, 1 WeChat, 2 QQ, 3 Weibo. */
    public static PopupWindow showSharePopup(Activity activity, SharePopup.OnShareSelectListener listener) {
        return showAtBottom(activity, new SharePopup(inflate(activity, R.layout.popup_share), listener));
    }

    public static PopupWindow showVersionPopup(Activity activity, List<VoiceVersionsRes.CollectionBean> versions,
                                               VoiceVersionPopup.OnVersionSelectListener listener) {
        return showAtBottom(activity, new VoiceVersionPopup(inflate(activity, R.layout.popup_voice_version), versions, listener));
    }

    public static PopupWindow showAreaDialog(Activity activity, ArrayList<RegionsRes.CollectionBean> cities,
                                             Map<Integer, ArrayList<RegionsRes.CollectionBean>> areasByCity, ChoiceListener listener) {
        return showAtBottom(activity, new RegionPopup(inflate(activity, R.layout.popup_region), cities, areasByCity, listener));
    }
}
