/*
 * Hosts one wish table in a RecyclerView whose WishTableAdapter loads its own rows through
 * refreshData. Edit mode is stored and also pushed into a live adapter. Colleges reach the adapter
 * only once it exists. The list is exposed to HeaderScrollHelper as the scrollable view.
 * saveToAlbum renders every row off-screen into one tall bitmap and passes it to BitmapUtils.
 */
package com.prinetix.gk.fragment.wish;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.widget.HeaderScrollHelper;
import com.prinetix.gk.R;
import com.prinetix.gk.adapter.wish.WishTableAdapter;
import com.prinetix.gk.entity.wish.WishTableSection;
import com.prinetix.gk.entity.wish.net.resp.UserWishCollege;
import com.prinetix.gk.fragment.BaseFragment;
import com.prinetix.gk.utils.BitmapUtils;
import com.prinetix.gk.utils.DialogUtils2;

import java.util.List;

/**
 * setType, setUserWishId and setShowHeader are read only when onCreateView builds the adapter, so
 * call them before the view is created. Later calls do not reach the existing adapter.
 */
public class WishTableFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    @BindView(R.id.rv_wish_table)
    RecyclerView rv_wish_table;
    /**
     * Null until onCreateView runs, which is why both setEditMode and setColleges check it.
     */
    public WishTableAdapter adapter;
    private int type;
    private int userWishId;
    /**
     * Kept so a mode set before the view exists is applied when the adapter is built.
     */
    private boolean editMode = false;

    private boolean showHeader;

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Unlike edit mode, colleges are not stored, so a call made before onCreateView is dropped.
     */
    public void setColleges(List<UserWishCollege> colleges) {
        if (adapter != null) {
            adapter.bindColleges(colleges);
        }
    }


    public void setUserWishId(int userWishId) {
        this.userWishId = userWishId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * With a live adapter, every row is redrawn so the new mode shows at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (adapter != null) {
            adapter.setMajorMode(editMode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gaokao_wish_table, container, false);

        ButterKnife.bind(this, rootView);

        rv_wish_table.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new WishTableAdapter(getActivity(), type, userWishId,showHeader);

        rv_wish_table.setAdapter(adapter);
        // The stored mode is applied before refreshData, so an earlier setEditMode call takes
        // effect on the first load.
        adapter.setMajorMode(editMode);
        adapter.refreshData();
        // The builder receives the adapter's getVersionCode() value as the view type of the rows
        // to pin at the top while scrolling.
        rv_wish_table.addItemDecoration(new PinnedHeaderItemDecoration.Builder(adapter.getVersionCode())
                .enableDivider(false)
                .disableHeaderClick(false)
                .create());
        return rootView;
    }

    @Override
    public View getScrollableView() {
        return rv_wish_table;
    }


    // Renders every item off-screen and stacks the results into one tall bitmap
    private Bitmap createListBitmap(RecyclerView listView) {
        // Stays null when the list has no adapter, and that null is what saveToAlbum then passes
        // on.
        Bitmap bitmap = null;
        WishTableAdapter adapter = (WishTableAdapter) listView.getAdapter();
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            // The value is one eighth of the heap limit in KiB. For a 256 MiB limit that is
            // 268435456 / 1024 / 8 = 32768.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
            LruCache<String, Bitmap> bitmaps = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                WishTableSection section = (WishTableSection) adapter.getItem(i);
                // A fresh holder is created for each position rather than reusing attached views,
                // so rows that are off screen are rendered too.
                BaseViewHolder holder = adapter.createViewHolder(listView, adapter.getItemViewType(i));
                if (section.isHeader) {
                    adapter.bindHeader(holder, section);
                } else {
                    adapter.bindSection(holder, section);
                }
                View itemView = holder.itemView;
                itemView.setBackgroundColor(Color.parseColor("#f6f6f6"));
                // The width is forced to the list width, and the height is unspecified so each row
                // takes its natural height. Layout must follow the measure, or the drawing cache
                // has no size.
                itemView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
                itemView.setDrawingCacheEnabled(true);
                itemView.buildDrawingCache();
                Bitmap drawingCache = itemView.getDrawingCache();
                if (drawingCache != null) {
                    // Keyed by position so the second loop can draw rows back in adapter order.
                    bitmaps.put(String.valueOf(i), drawingCache);
                }
                height += itemView.getMeasuredHeight();
            }

            // ARGB_8888 uses 4 bytes per pixel. A list 1080 wide with rows totalling 5000 px needs
            // 1080 * 5000 * 4 = 21,600,000 bytes.
            bitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bitmap);
            Drawable background = listView.getBackground();
            // Only a plain colour background is copied into the image. Any other drawable leaves
            // the canvas transparent behind the rows.
            if (background instanceof ColorDrawable) {
                bigCanvas.drawColor(((ColorDrawable) background).getColor());
            }

            int offsetY = 0;
            for (int i = 0; i < size; i++) {
                Bitmap bmp = bitmaps.get(String.valueOf(i));
                // 未生成缓存的行(高度为0或过大)不画
                if (bmp == null) continue;
                // Rows are stacked top to bottom, each starting where the previous one ended.
                bigCanvas.drawBitmap(bmp, 0f, offsetY, paint);
                offsetY += bmp.getHeight();
                bmp.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Needs the view to exist, since the list and its adapter come from onCreateView. The dialog
     * is shown once the save call returns.
     */
    public void saveToAlbum() {
        Bitmap bitmap = createListBitmap(rv_wish_table);
        BitmapUtils.saveBitmapAndScan(getActivity(), bitmap);
        DialogUtils2.showMessageDialog(getActivity(), "已保存至相册", "确定", null);
    }

}
