/*
 * Holds only the callback interface that hands chosen image paths back to a caller.
 */
package com.prinetix.gk.utils.selectimage;

import java.util.List;

/**
 * 选图结果：相册或拍照选出的图片路径
 */
public final class SelectImagePopup {
    private SelectImagePopup() {
    }

    public interface OnSelectListener {
        void onSelected(List<String> paths);
    }
}
