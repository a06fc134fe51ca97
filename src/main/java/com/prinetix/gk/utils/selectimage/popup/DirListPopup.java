/*
 * Popup listing image folders: each row shows a folder's name, preview image and image count, and
 * a tap hands the chosen folder to a registered callback. The list adapter is built in initViews
 * and the click handler in initData, both called from the base constructor in that order.
 */
package com.prinetix.gk.utils.selectimage.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prinetix.gk.R;
import com.prinetix.gk.utils.selectimage.adapter.CommonAdapter;
import com.prinetix.gk.utils.selectimage.adapter.ViewHolder;
import com.prinetix.gk.utils.selectimage.bean.ImageFolder;

import java.util.List;

/**
 * Description : 选择图片文件夹PopupWindow
 */

public class DirListPopup extends BasePopupWindow<ImageFolder> {

    private ListView listView;
    private OnDirSelectedListener listener;

    public DirListPopup(int width, int height, List<ImageFolder> items, View contentView) {
        super(contentView, width, height, true, items);
    }

    @Override
    public void initViews() {
        listView = (ListView) findView(R.id.id_list_dir);
        // Click positions are looked up in items, so the rows must appear in the order of that
        // list.
        listView.setAdapter(new CommonAdapter<ImageFolder>(context, items, R.layout.list_dir_item) {
            @Override
            public void convert(ViewHolder viewHolder, ImageFolder item) {
                viewHolder.setText(R.id.id_dir_item_name, item.getName());
                viewHolder.setImage(R.id.id_dir_item_image, item.getFirstImagePath());
                // The count is shown with a suffix, e.g. 12 becomes "12张".
                viewHolder.setText(R.id.id_dir_item_count, item.getCount() + "张");
            }
        });
    }

    public interface OnDirSelectedListener {
        void onDirSelected(ImageFolder folder);
    }

    public void setOnDirSelectedListener(OnDirSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyArgs(Object... args) {
        // no args
    }

    @Override
    public void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read at click time, so it may be registered after construction;
                // with none set, taps do nothing.
                if (listener!= null){
                    listener.onDirSelected(items.get(position));
                }
            }
        });
    }

    @Override
    public void initListeners() {

    }
}
