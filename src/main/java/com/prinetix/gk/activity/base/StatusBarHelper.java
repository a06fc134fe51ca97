package com.prinetix.gk.activity.base;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the status bar of an activity whose status bar is translucent: a view as high as the top
 * inset the window gives (none, no strip) is laid over the top of the decor view and coloured.
 */
public class StatusBarHelper {
    private final View tintView;

    public StatusBarHelper(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
        ViewCompat.setOnApplyWindowInsetsListener(decor, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                params.height = insets.getSystemWindowInsetTop();
                tintView.requestLayout();
                return ViewCompat.onApplyWindowInsets(v, insets);
            }
        });
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int colorRes) {
        tintView.setBackgroundColor(ContextCompat.getColor(tintView.getContext(), colorRes));
    }
}
