// Stand-in for HeaderViewPager (com.lzy.widget:view-core): tracks the scrollable view below the header.
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** True when the current scrollable view cannot scroll further up. */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
