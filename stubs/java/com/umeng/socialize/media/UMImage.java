// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): the image a share would carry.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    @Override
    public String toString() {
        return "UMImage(" + source + ")";
    }
}
