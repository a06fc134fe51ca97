// Stand-in for PinnedSectionItemDecoration (com.oushangfeng:PinnedSectionItemDecoration): keeps the current section header pinned at the top of a RecyclerView.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final boolean enableDivider;
    private final boolean disableHeaderClick;
    private final Paint dividerPaint = new Paint();
    private final Rect pinnedRect = new Rect();
    private RecyclerView.Adapter<?> boundAdapter;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private boolean touchAdded;
    private boolean pressed;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
        enableDivider = builder.enableDivider;
        disableHeaderClick = builder.disableHeaderClick;
        // The divider is always a one-pixel bar in this fixed grey; the library's builder can also
        // set a divider drawable, which this stub lacks.
        dividerPaint.setColor(0xffe5e5e5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, enableDivider ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!enableDivider) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, dividerPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        pinnedRect.setEmpty();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        if (!touchAdded && !disableHeaderClick) {
            touchAdded = true;
            parent.addOnItemTouchListener(new HeaderTouchListener());
        }
        int firstPos = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPos = RecyclerView.NO_POSITION;
        for (int p = Math.min(firstPos, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == headerType) {
                headerPos = p;
                break;
            }
        }
        if (headerPos == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter != boundAdapter) {
            boundAdapter = adapter;
            pinnedHolder = null;
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    pinnedPosition = RecyclerView.NO_POSITION;
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    pinnedPosition = RecyclerView.NO_POSITION;
                }
            });
        }
        if (pinnedHolder == null) {
            pinnedHolder = adapter.createViewHolder(parent, headerType);
        }
        View header = pinnedHolder.itemView;
        if (headerPos != pinnedPosition) {
            adapter.bindViewHolder(pinnedHolder, headerPos);
            pinnedPosition = headerPos;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int height = header.getLayoutParams() != null && header.getLayoutParams().height > 0
                    ? View.MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && adapter.getItemViewType(pos) == headerType) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        int left = parent.getPaddingLeft(), top = parent.getPaddingTop() + offset;
        pinnedRect.set(left, top, left + header.getWidth(), top + header.getHeight());
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }

    private class HeaderTouchListener extends RecyclerView.SimpleOnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                pressed = pinnedRect.contains((int) e.getX(), (int) e.getY());
            }
            return pressed;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP && pressed && pinnedHolder != null
                    && pinnedRect.contains((int) e.getX(), (int) e.getY())) {
                // Clicks the pinned view itself; the library instead reports header clicks through
                // a listener given to its builder, which this stub lacks.
                pinnedHolder.itemView.performClick();
            }
            if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                pressed = false;
            }
        }
    }

    public static class Builder {
        private final int headerType;
        private boolean enableDivider;
        private boolean disableHeaderClick;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        public Builder disableHeaderClick(boolean disableHeaderClick) {
            this.disableHeaderClick = disableHeaderClick;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
