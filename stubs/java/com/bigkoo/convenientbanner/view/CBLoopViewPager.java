// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner): the banner's looping ViewPager.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;

public class CBLoopViewPager extends ViewPager {
    private CBPageAdapter<?> pageAdapter;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CBPageAdapter<?> adapter) {
        pageAdapter = adapter;
        super.setAdapter(adapter);
        setCurrentItem(adapter.getStartPosition(), false);
    }

    /** Index of the current page within the banner's page list. */
    public int getRealItem() {
        return pageAdapter == null ? 0 : pageAdapter.toRealPosition(getCurrentItem());
    }

    /** Moves one page on; wraps back to the middle of the loop before reaching its end. */
    public void turnPage() {
        if (pageAdapter == null || pageAdapter.getRealCount() < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= pageAdapter.getCount() - 1) {
            setCurrentItem(pageAdapter.getStartPosition() + pageAdapter.toRealPosition(next), false);
        } else {
            setCurrentItem(next, true);
        }
    }
}
