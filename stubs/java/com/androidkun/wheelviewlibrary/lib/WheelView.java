// Stand-in for WheelView (com.androidkun:wheelviewlibrary): a picker wheel; drag or tap a row to select it.
package com.androidkun.wheelviewlibrary.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.androidkun.wheelviewlibrary.adapter.WheelAdapter;
import com.androidkun.wheelviewlibrary.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;
    private float itemHeight;
    private float dragOffset;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(0xff2a2a2a);
        outerPaint.setColor(0xffafafaf);
        linePaint.setColor(0xffd5d5d5);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, getCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        float px = getResources().getDisplayMetrics().density * size;
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        itemHeight = px * 2.2f;
        requestLayout();
    }

    /** Positions the wheel without notifying the listener, as the library does. */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getCount();
        return count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = getCount();
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    /**
     * Lands on the row at once and calls the listener right away, and only when the row changed;
     * the library's WheelView scrolls to the row with an animation and calls the listener once
     * that scroll ends.
     */
    private void select(int index) {
        int target = normalize(index);
        dragOffset = 0;
        invalidate();
        if (target != currentItem) {
            currentItem = target;
            if (listener != null) {
                listener.onItemSelected(target);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2, bottom = centerY + itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        if (count == 0) {
            return;
        }
        int shift = (int) Math.floor(-dragOffset / itemHeight + 0.5f);
        float rest = dragOffset + shift * itemHeight;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + shift + i;
            if (!cyclic && (index < 0 || index >= count)) {
                continue;
            }
            Object item = adapter.getItem(((index % count) + count) % count);
            float y = centerY + i * itemHeight + rest;
            Paint paint = i == 0 ? centerPaint : outerPaint;
            canvas.drawText(String.valueOf(item), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset = event.getY() - downY;
                    invalidate();
                }
                return true;
            // Release speed is ignored, so the wheel settles on the row nearest the drag. For
            // example, 16 dp text at density 1 gives a 35.2 px row, so a 50 px upward drag moves
            // round(1.42) = 1 row on. The library's wheel keeps flinging with inertia after a fast
            // swipe.
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    select(currentItem + Math.round(-dragOffset / itemHeight));
                } else {
                    select(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
