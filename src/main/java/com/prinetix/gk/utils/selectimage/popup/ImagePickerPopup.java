/*
 * Popup offering three actions: take a photo with the camera app, pick from an album screen, or
 * cancel. The camera and album actions launch activities for result on the supplied Activity and
 * close the popup; results come back through onActivityResult, which that activity has to call,
 * and are passed on to the OnSelectListener. The list of already selected paths limits the camera
 * action, is sent to the album screen, and receives the new camera photo path.
 */
package com.prinetix.gk.utils.selectimage.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;

import com.prinetix.gk.MainApplication;
import com.prinetix.gk.R;
import com.prinetix.gk.utils.ToastUtils;
import com.prinetix.gk.utils.selectimage.SelectImagePopup;
import com.prinetix.gk.utils.selectimage.activity.SelectImageActivity;
import com.prinetix.gk.utils.selectimage.bean.ImageFolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Description : 选择图片PopupWindow
 */
public class ImagePickerPopup extends BasePopupWindow<ImageFolder> {

    private Activity activity;
    private int maxCount = 1;
    private SelectImagePopup.OnSelectListener resultCallback;
    private OnImageCountListener countListener;
    private List<String> selectedPaths = new ArrayList<>();
    private String cameraPhotoPath;

    public ImagePickerPopup(Activity activity, int maxCount, List<String> selectedPaths,
                            int width, int height, View contentView) {
        // The base constructor calls initData before this body runs, so activity, maxCount and
        // selectedPaths are assigned afterwards; the button handlers only read them when clicked.
        super(contentView, width, height, true);
        this.activity = activity;
        this.maxCount = maxCount;
        // The caller's list is kept by reference here, so a camera result appends to that same
        // list.
        this.selectedPaths = selectedPaths;
    }

    public ImagePickerPopup(Activity activity, int maxCount,
                            int width, int height, View contentView) {
        super(contentView, width, height, true);
        this.activity = activity;
        this.maxCount = maxCount;
    }

    /**
     * With this constructor maxCount stays 1 and selectedPaths stays the empty list from its
     * initializer.
     */
    public ImagePickerPopup(Activity activity,
                            int width, int height, View contentView) {
        super(contentView, width, height, true);
        this.activity = activity;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void applyArgs(Object... args) {
        // no args needed
    }

    public interface OnImageCountListener {
        void onCountChanged(int count);
    }

    public void setOnSelectListener(SelectImagePopup.OnSelectListener listener) {
        this.resultCallback = listener;
    }

    public void setOnCountListener(OnImageCountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void initData() {
        // The font asset is loaded once and shared by the three buttons.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/scyahei.ttf");

        final Button cameraButton = (Button) findView(R.id.btn_camera);
        cameraButton.setTypeface(typeFace);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the camera once the selection is full, e.g. with maxCount 1 and one path
                // already selected.
                if (maxCount <= selectedPaths.size()) {
                    ToastUtils.show("不能加入更多图片了");
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    CharSequence time = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
                    String fileName = time + ".jpg";
                    File path = new File(MainApplication.IMAGE_DIR);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    // The path is stored in cameraPhotoPath so onActivityResult can add it for
                    // request code 1002 without reading anything from the returned Intent.
                    cameraPhotoPath = MainApplication.IMAGE_DIR + fileName;

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
                    activity.startActivityForResult(intent, 1002);
                    dismiss();
                }
            }
        });

        final Button albumButton = (Button) findView(R.id.btn_album);
        albumButton.setTypeface(typeFace);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the limit and the current selection to the album screen under request code
                // 1001.
                activity.startActivityForResult(new Intent(activity, SelectImageActivity.class).
                                putExtra("SELECT_NUM", maxCount).
                                putExtra("SELECTED_LIST", (Serializable) selectedPaths),
                        1001);
                dismiss();
            }
        });

        final Button cancelButton = (Button) findView(R.id.btn_cancle);
        cancelButton.setTypeface(typeFace);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request codes used by the two buttons; any other code is ignored.
        if (requestCode == 1001) {
            if (resultCode == SelectImageActivity.RESULT_SELECTED) {
                // For the album, only the returned list is reported, and only when it holds at
                // least one path; selectedPaths itself is not updated here.
                List<String> paths = (List<String>) data.getSerializableExtra("SELECTED_IMAGE");
                if (paths != null && paths.size() > 0 && resultCallback != null) {
                    resultCallback.onSelected(paths);
                }
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK && resultCallback != null) {
                // For the camera, the stored photo path is appended to selectedPaths and the whole
                // list is reported, so the callback gets earlier selections plus the new photo.
                selectedPaths.add(cameraPhotoPath);
                resultCallback.onSelected(selectedPaths);
            }
        }
    }

    @Override
    public void initListeners() {
    }
}
