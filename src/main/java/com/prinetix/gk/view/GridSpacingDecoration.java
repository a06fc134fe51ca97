/*
 * Spaces the cells of a RecyclerView from each cell's adapter position, column and row; any layout
 * manager other than GridLayoutManager is treated as a single column.
 */
package com.prinetix.gk.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid: half a gap on each inner side of a cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpace;

    public GridSpacingDecoration(Context context) {
        // Four dp rounded to whole pixels: at density 2.0, 4 * 2 + 0.5 truncates to 8.
        halfSpace = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // With 3 spans, position 4 is column 1, so it gets half a gap on the left and right, and a
        // top gap because it is not in the first row; every cell gets a bottom gap.
        int column = position % spanCount;
        outRect.left = column == 0 ? 0 : halfSpace;
        outRect.right = column == spanCount - 1 ? 0 : halfSpace;
        outRect.top = position < spanCount ? 0 : halfSpace;
        outRect.bottom = halfSpace;
    }
}
