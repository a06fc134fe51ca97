// Stand-in for AutoLayout (com.zhy:autolayout): sets all four margins.
package com.zhy.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

public class MarginAttr extends AutoAttr {
    public MarginAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected void execute(View view, int val) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.leftMargin = lp.topMargin = lp.rightMargin = lp.bottomMargin = val;
        }
    }
}
