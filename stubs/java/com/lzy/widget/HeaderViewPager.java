// Stand-in for HeaderViewPager (com.lzy.widget:view-core): a vertical layout whose first child (the header) scrolls away before the content scrolls.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Scrolls only while a finger drags: unlike the library's class, it has no fling after release, no
 * scroll listener and no top offset attribute.
 */
public class HeaderViewPager extends LinearLayout {
    private final HeaderScrollHelper scrollHelper = new HeaderScrollHelper();
    private final int touchSlop;
    private int maxY;
    private float downX, downY, lastY;
    private boolean verticalScroll;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        scrollHelper.setCurrentScrollableContainer(container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = head.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(maxY, y)));
    }

    private boolean isStickied() {
        return getScrollY() >= maxY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                verticalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = lastY - y;
                lastY = y;
                float shiftX = Math.abs(x - downX), shiftY = Math.abs(y - downY);
                if (shiftY > touchSlop && shiftY > shiftX) {
                    verticalScroll = true;
                } else if (shiftX > touchSlop && shiftX > shiftY) {
                    verticalScroll = false;
                }
                if (verticalScroll && (!isStickied() || (deltaY < 0 && scrollHelper.isTop()))) {
                    scrollBy(0, (int) (deltaY + 0.5f));
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
}
