/*
 * ViewPager whose swipe paging can be switched on and off; it starts switched off.
 */
package com.prinetix.gk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Description : 自定义ViewPager
 */

public class MyViewPager extends ViewPager {
    /**
     * Read on every touch event, so a change applies to the events that follow.
     */
    private Boolean scanScrollEnabled = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置可以滑动或者禁止滑动
     */
    public void setScanScroll(boolean scanScroll) {
        scanScrollEnabled = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scanScrollEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false leaves the gesture to child views instead of the pager.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scanScrollEnabled) {
            return super.onTouchEvent(event);
        } else {
            // Not consuming the event means the pager never drags pages itself; setCurrentItem is
            // not affected.
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
