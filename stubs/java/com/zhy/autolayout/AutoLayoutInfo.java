// Stand-in for AutoLayout (com.zhy:autolayout): the attributes a child's layout params carry.
package com.zhy.autolayout;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.attr.AutoAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * Attributes arrive here only through addAttr; nothing reads them from a view's XML attributes, as
 * the library does.
 */
public class AutoLayoutInfo {
    private final List<AutoAttr> autoAttrs = new ArrayList<>();

    public void addAttr(AutoAttr autoAttr) {
        autoAttrs.add(autoAttr);
    }

    public void fillAttrs(View view) {
        for (AutoAttr attr : autoAttrs) {
            attr.apply(view);
        }
    }

    static void fillChildren(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getLayoutParams() instanceof AutoLayoutParams) {
                ((AutoLayoutParams) child.getLayoutParams()).getAutoLayoutInfo().fillAttrs(child);
            }
        }
    }

    interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }
}
