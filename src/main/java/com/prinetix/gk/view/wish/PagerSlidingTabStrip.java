/*
 * setViewPager rebuilds the strip from the pager's adapter, one equal-weight TextView per page
 * whose click selects that page, then listens for page changes. select records the current page,
 * recolours every tab and triggers a redraw, and onDraw paints the underline beneath the tab at
 * that index. The pager must already have its adapter when it is attached, and the tabs are built
 * only in setViewPager.
 */
package com.prinetix.gk.view.wish;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal-width tabs over a ViewPager: one tab per page titled by the adapter's
 * getPageTitle, a tap selects its page, and the selected tab is coloured and underlined.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#2E7D32");
    private static final int NORMAL = Color.parseColor("#666666");

    private ViewPager pager;
    private int current;
    private final Paint paint = new Paint();

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so without this the underline would never be
        // drawn.
        setWillNotDraw(false);
        paint.setColor(SELECTED);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the page already showing, since onPageSelected only reports later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED : NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(current);
        if (tab != null) {
            // The underline is a sixteenth of the strip height but at least 2px: 48px tall gives
            // 3px, 24px gives 2px.
            int line = Math.max(2, getHeight() / 16);
            canvas.drawRect(tab.getLeft(), getHeight() - line, tab.getRight(), getHeight(), paint);
        }
    }
}
