/*
 * Every load first passes canLoad, which skips a null context and any finishing or destroyed
 * activity. The loads differ in source (URL or resource id), in whether the default drawable shows
 * while loading and on error, and in the transform: RoundedTransformation for corners or the
 * library's circle crop. clearImageCache empties Glide's caches for the whole application.
 */
package com.prinetix.gk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.prinetix.gk.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Image loading through Glide 3: plain, with a placeholder, rounded corners or a circle crop.
 */
public class ImageLoader {
    /**
     * Corner radius in pixels for loadUrlImage; it is not scaled by screen density.
     */
    private static final int CORNER_RADIUS_PX = 12;

    private static boolean canLoad(Context context) {
        // Glide.with throws for a destroyed activity, so such loads are dropped without a message;
        // a non-null context that is not an activity always passes.
        return context != null && !(context instanceof Activity && (((Activity) context).isFinishing()
                || ((Activity) context).isDestroyed()));
    }

    /** Loads with the default picture shown while loading and on failure. */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(imageView);
        }
    }

    public static void loadUrlImageNoPlaceholder(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            // There is no placeholder or error drawable, so the view keeps what it showed until
            // the image arrives.
            Glide.with(context).load(url).into(imageView);
        }
    }

    /** Loads with the default picture and rounded corners. */
    public static void loadUrlImage(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url).placeholder(R.drawable.ic_default).error(R.drawable.ic_default)
                    .bitmapTransform(new RoundedTransformation(context, CORNER_RADIUS_PX)).into(imageView);
        }
    }

    public static void loadUrlImageCircle(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url).placeholder(R.drawable.ic_default).error(R.drawable.ic_default)
                    .bitmapTransform(new CropCircleTransformation(context)).into(imageView);
        }
    }

    public static void loadResImage(Context context, int resId, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(resId).into(imageView);
        }
    }

    public static void loadResImageRounded(Context context, int resId, ImageView imageView, int radiusPx) {
        if (canLoad(context)) {
            // The caller gives the radius in pixels, unlike the fixed 12 used by loadUrlImage.
            Glide.with(context).load(resId).bitmapTransform(new RoundedTransformation(context, radiusPx)).into(imageView);
        }
    }

    /** Drops the memory cache now and the disk cache in the background. */
    public static void clearImageCache(Context context) {
        // The application context reaches the same Glide instance whichever activity calls.
        final Glide glide = Glide.get(context.getApplicationContext());
        glide.clearMemory();
        // Glide needs clearMemory on the main thread and clearDiskCache off it, so the two calls
        // are split.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        });
    }

    private static class RoundedTransformation extends BitmapTransformation {
        private final int radius;

        RoundedTransformation(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The output has the source's size, and outWidth and outHeight are not used; a pooled
            // bitmap of that size is reused when one is free.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the source's pixels inside the rounded rectangle drawn below.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id becomes part of Glide's cache key, so putting the radius in it keeps copies
            // with different rounding apart.
            return "RoundedTransformation(" + radius + ")";
        }
    }
}
