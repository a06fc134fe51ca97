package com.prinetix.gk.view.popup.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: the content view is given whole; a tap outside or the back key
 * closes the popup.
 */
public class BasePopup extends PopupWindow {

    public BasePopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public View findView(int id) {
        return getContentView().findViewById(id);
    }
}
