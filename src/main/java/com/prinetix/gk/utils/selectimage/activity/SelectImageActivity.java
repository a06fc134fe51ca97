/*
 * Queries MediaStore once in onCreate to fill allImages and the folder list, then shows one
 * folder's images in a grid backed by shownImages. Taps toggle paths in selected up to maxCount,
 * and the confirm button returns selected as SELECTED_IMAGE with RESULT_SELECTED. Choosing a
 * folder in the popup calls showFolder, which refills shownImages from allImages and refreshes the
 * grid and the confirm label.
 */
package com.prinetix.gk.utils.selectimage.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.prinetix.gk.R;
import com.prinetix.gk.activity.base.BaseActivity;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.utils.selectimage.adapter.CommonAdapter;
import com.prinetix.gk.utils.selectimage.adapter.ViewHolder;
import com.prinetix.gk.utils.selectimage.bean.ImageFolder;
import com.prinetix.gk.utils.selectimage.popup.DirListPopup;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选图：按文件夹浏览手机图片，最多选 SELECT_NUM 张，完成时以结果码 1001 返回 SELECTED_IMAGE
 */
public class SelectImageActivity extends BaseActivity {
    public static final int RESULT_SELECTED = 1001;

    /**
     * Every image path, newest first; filled only by loadImages.
     */
    private final List<String> allImages = new ArrayList<>();
    /**
     * The list the grid's adapter reads; it is cleared and refilled in place so the adapter keeps
     * the same list.
     */
    private final List<String> shownImages = new ArrayList<>();
    /**
     * Index 0 is the all-images entry; every other entry is one parent directory.
     */
    private final List<ImageFolder> folders = new ArrayList<>();
    /**
     * Paths chosen so far, starting with any SELECTED_LIST passed in, kept in the order they were
     * picked.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private CommonAdapter<String> adapter;
    private TextView tvDir;
    private Button btnConfirm;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        // Without SELECT_NUM, one image can be picked.
        maxCount = getIntent().getIntExtra("SELECT_NUM", 1);
        List<String> preset = (List<String>) getIntent().getSerializableExtra("SELECTED_LIST");
        if (preset != null) {
            selected.addAll(preset);
        }
        tvDir = (TextView) findViewById(R.id.tv_choose_dir);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        GridView gridView = (GridView) findViewById(R.id.gridView_image);
        adapter = new CommonAdapter<String>(this, shownImages, R.layout.item_select_image) {
            @Override
            public void convert(ViewHolder viewHolder, String item) {
                viewHolder.setImage(R.id.iv_image, item);
                // The mark follows selected, so paths chosen in another folder are still marked
                // when that folder is shown again.
                viewHolder.getView(R.id.iv_selected).setVisibility(selected.contains(item) ? View.VISIBLE : View.GONE);
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(shownImages.get(position));
            }
        });
        tvDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDirs(v);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected is returned even when it is empty.
                setResult(RESULT_SELECTED, new Intent().putExtra("SELECTED_IMAGE", (Serializable) selected));
                finish();
            }
        });
        loadImages();
        showFolder(null);
    }

    private void loadImages() {
        // LinkedHashMap keeps folders in first-seen order, so the folders holding the newest
        // images come first.
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File dir = new File(path).getParentFile();
                // A path with no parent directory is skipped and is not counted in the all-images
                // total.
                if (dir == null) {
                    continue;
                }
                allImages.add(path);
                ImageFolder folder = byDir.get(dir.getAbsolutePath());
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.setPath(dir.getAbsolutePath());
                    folder.setName(dir.getName());
                    folder.setFirstImagePath(path);
                    byDir.put(folder.getPath(), folder);
                }
                folder.setCount(folder.getCount() + 1);
            }
            cursor.close();
        }
        // The all-images entry has no path, which showFolder treats as showing everything; with no
        // images its cover path is null.
        ImageFolder all = new ImageFolder();
        all.setName(getString(R.string.me_all_images));
        all.setCount(allImages.size());
        all.setFirstImagePath(allImages.isEmpty() ? null : allImages.get(0));
        folders.add(all);
        folders.addAll(byDir.values());
    }

    /**
     * folder 为 null 或无路径时显示全部图片
     */
    private void showFolder(ImageFolder folder) {
        shownImages.clear();
        for (String path : allImages) {
            // A path belongs to a folder only when its parent equals the folder's path exactly.
            if (folder == null || folder.getPath() == null || folder.getPath().equals(new File(path).getParent())) {
                shownImages.add(path);
            }
        }
        // The all-images entry chosen from the popup carries the same name, so both routes show
        // the same label.
        tvDir.setText(folder == null ? getString(R.string.me_all_images) : folder.getName());
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void toggle(String path) {
        // Removing is allowed at the cap and only adding is refused: with maxCount 3 and three
        // chosen, a fourth tap shows the limit toast and changes nothing.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            ToastUtils.show(getString(R.string.me_select_max, maxCount));
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        // The label is given the chosen count and the cap, for example 2 and 9.
        btnConfirm.setText(getString(R.string.me_select_done, selected.size(), maxCount));
    }

    private void showDirs(View anchor) {
        View content = LayoutInflater.from(this).inflate(R.layout.popup_dir_list, null);
        final DirListPopup popup = new DirListPopup(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels / 2, folders, content);
        popup.setOnDirSelectedListener(new DirListPopup.OnDirSelectedListener() {
            @Override
            public void onDirSelected(ImageFolder folder) {
                showFolder(folder);
                popup.dismiss();
            }
        });
        popup.showAsDropDown(anchor);
    }
}
