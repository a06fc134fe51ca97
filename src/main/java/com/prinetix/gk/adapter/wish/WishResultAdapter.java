/*
 * Lists results as collapsible header rows with data rows under them. Tapping a header expands or
 * collapses its children through the base adapter. Each data row shows a school name above a
 * two-column grid of its majors, drawn by a nested adapter.
 */
package com.prinetix.gk.adapter.wish;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinetix.gk.R;
import com.prinetix.gk.entity.wish.WishResultData;
import com.prinetix.gk.entity.wish.WishResultHeader;

public class WishResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_DATA = 1;

    public Context context;

    public WishResultAdapter(Context context) {
        super(null);
        this.context = context;
        // Item types must be registered before any row binds, so this runs in the constructor.
        registerItemTypes();
    }

    public void registerItemTypes() {
        addItemType(TYPE_HEADER, R.layout.item_wish_result_header);
        addItemType(TYPE_DATA, R.layout.item_wish_result_data);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertItem(helper, item);
    }

    public void convertItem(final BaseViewHolder holder, final MultiItemEntity item) {
        // Chooses the branch by view type, so a header item must be a WishResultHeader and a data
        // item a WishResultData, or the casts fail.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                final WishResultHeader header = (WishResultHeader) item;
                holder.setText(R.id.tv_header, header.name);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so the toggle hits the header's
                        // current position even after expands above it shifted rows.
                        int pos = holder.getAdapterPosition();
                        if (header.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_DATA:
                WishResultData data = (WishResultData) item;
                holder.setText(R.id.tv_school_name, data.schoolName);

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_major);
                // Each bind installs a new grid layout manager and a new nested adapter over this
                // school's majors, so a reused row never shows the previous school's list.
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

                recyclerView.setAdapter(new WishResultMajorAdapter(data.majors));
                break;
        }
    }
}
