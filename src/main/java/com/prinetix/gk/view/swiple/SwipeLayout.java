/*
 * Horizontal swipe row driven by a ViewDragHelper. offset is the content's left edge, from 0 when
 * closed to minus the menu's measured width when open, and whenever both children exist the menu
 * is laid out directly right of the content. Drags of either child go through moveTo, which
 * re-places both children, derives the status from the offset and notifies the SwipeListener; a
 * released drag settles through computeScroll. onTouchEvent separately tracks whether the finger
 * passed the touch slop, to tell taps from swipes.
 */
package com.prinetix.gk.view.swiple;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row that reveals a menu (its second child, e.g. a delete button) when its content (first
 * child) is swiped left. A tap on a closed row is its click; a tap on an open row closes it.
 */
public class SwipeLayout extends FrameLayout {
    private static final int CLOSED = 0, DRAGGING = 1, OPENED = 2;

    private View contentView, menuView;
    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    private int offset;
    private int status = CLOSED;
    private float downX, downY;
    private boolean moved;
    private OnSwipeClickListener clickListener;
    private SwipeListener swipeListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Child 0 is the content and child 1 the menu; both are re-read after each added child, so
        // the menu stays null until a second child exists.
        contentView = getChildAt(0);
        menuView = getChildAt(1);
    }

    private int menuWidth() {
        return menuView == null ? 0 : menuView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView == null || menuView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // An open row is re-pinned to the full menu width, which may have changed since the last
        // layout; otherwise the offset is clamped into range, so -150 with a 120px menu becomes
        // -120.
        offset = status == OPENED ? -menuWidth() : Math.max(-menuWidth(), Math.min(0, offset));
        placeChildren();
    }

    private void placeChildren() {
        int width = getWidth(), height = getHeight();
        contentView.layout(offset, 0, offset + width, height);
        menuView.layout(offset + width, 0, offset + width + menuWidth(), height);
    }

    /** Moves the content to the given offset (0 closed, -menu width open) and reports the change. */
    private void moveTo(int newOffset) {
        offset = newOffset;
        placeChildren();
        // Status comes from the offset alone: with a 120px menu, 0 is CLOSED, -120 is OPENED and
        // -60 is DRAGGING.
        int newStatus = offset == 0 ? CLOSED : offset == -menuWidth() ? OPENED : DRAGGING;
        if (swipeListener != null) {
            swipeListener.onUpdate(this);
            // Events fire only on a status change: reaching open or closed reports onOpen or
            // onClose, leaving closed reports onStartOpen, and leaving open reports onStartClose.
            if (newStatus != status) {
                if (newStatus == OPENED) {
                    swipeListener.onOpen(this);
                } else if (newStatus == CLOSED) {
                    swipeListener.onClose(this);
                } else if (status == CLOSED) {
                    swipeListener.onStartOpen(this);
                } else {
                    swipeListener.onStartClose(this);
                }
            }
            if (newStatus == DRAGGING) {
                swipeListener.onDragging(this);
            }
        }
        // status is updated after the callbacks, so during them isOpen still reflects the previous
        // state.
        status = newStatus;
    }

    public void open() {
        slideTo(-menuWidth());
    }

    public void close() {
        slideTo(0);
    }

    public boolean isOpen() {
        return status == OPENED;
    }

    /** Opening or closing from code is immediate; a released drag settles animated. */
    private void slideTo(int target) {
        if (offset == target || contentView == null) {
            return;
        }
        // Any settle animation in progress is stopped so it cannot move the row again after the
        // jump.
        dragHelper.abort();
        if (status == CLOSED && swipeListener != null) {
            swipeListener.onStartOpen(this);
        } else if (status == OPENED && swipeListener != null) {
            swipeListener.onStartClose(this);
        }
        // Setting DRAGGING first makes moveTo see a status change and report onOpen or onClose for
        // the final position.
        status = DRAGGING;
        moveTo(target);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                }
                // A mostly horizontal move beyond the slop stops the parent list from taking the
                // gesture over as a scroll.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A gesture that never left the slop is a tap: it closes a row that is open or
                // partly open, and only a closed row reports onSwipeClick.
                if (!moved) {
                    if (status != CLOSED) {
                        close();
                    } else if (clickListener != null) {
                        clickListener.onSwipeClick();
                    }
                }
                break;
            default:
                break;
        }
        // Every event, the tap included, also goes to the drag helper, and returning true keeps
        // the rest of the gesture coming here.
        dragHelper.processTouchEvent(event);
        return true;
    }

    public void setOnClickListener(OnSwipeClickListener listener) {
        this.clickListener = listener;
    }

    /** Every bind sets the listener: the re-bound row starts closed, with no callback. */
    public void setSwipeLayoutListener(SwipeListener listener) {
        this.swipeListener = null;
        dragHelper.abort();
        offset = 0;
        status = CLOSED;
        if (menuView != null) {
            placeChildren();
        }
        this.swipeListener = listener;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView || child == menuView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return menuWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The menu's left edge sits one row width right of the content's, so its range is
            // shifted by getWidth(): with width 400 and a 120px menu it moves between 280 and 400.
            int base = child == menuView ? getWidth() : 0;
            return Math.max(base - menuWidth(), Math.min(base, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // A drag of the menu is turned back into the content offset, so both children always
            // move together.
            moveTo(changedView == menuView ? left - getWidth() : left);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (swipeListener != null) {
                swipeListener.onHandRelease(SwipeLayout.this);
            }
            // A fling faster than 200 px/s to the left opens and faster than 200 to the right
            // closes; slower releases open only past half the menu width, e.g. offset -70 with a
            // 120px menu.
            boolean open = xvel < -200 || (xvel <= 200 && offset < -menuWidth() / 2);
            int target = open ? -menuWidth() : 0;
            int finalLeft = releasedChild == menuView ? target + getWidth() : target;
            if (dragHelper.settleCapturedViewAt(finalLeft, 0)) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    }

    public interface OnSwipeClickListener {
        void onSwipeClick();
    }

    /** Open/close progress of a row; the drag, release and position reports are optional. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        default void onDragging(SwipeLayout layout) {
        }

        default void onHandRelease(SwipeLayout layout) {
        }

        default void onUpdate(SwipeLayout layout) {
        }
    }
}
