// Stand-in for AutoLayout (com.zhy:autolayout): one size attribute, applied as plain px.
package com.zhy.autolayout.attr;

import android.view.View;

public abstract class AutoAttr {
    protected final int pxVal;
    protected final int baseWidth;
    protected final int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    public void apply(View view) {
        execute(view, pxVal);
    }

    protected abstract void execute(View view, int val);
}
