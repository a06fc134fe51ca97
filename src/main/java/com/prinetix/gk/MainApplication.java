/*
 * Sets up process-wide state when the process starts. The instance is kept in a static field so
 * getInstance and getContext work from code with no Context of its own. Four directory paths are
 * derived under one cache root, then the default font and push service are initialised. Other code
 * reads the path fields directly, so they hold null until onCreate has run.
 */
package com.prinetix.gk;

import android.app.Application;
import android.content.Context;

import java.io.File;

import cn.jpush.android.api.JPushInterface;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * 应用入口：全局 Context、缓存与下载目录、字体和推送初始化
 */
public class MainApplication extends Application {

    /** 图片缓存目录 */
    public static String NCEE_IMAGE_CACHE;
    /** 文件缓存目录 */
    public static String NCEE_FILE_CACHE;
    /** 拍照图片目录，以 "/" 结尾 */
    public static String IMAGE_DIR;
    /** 安装包下载目录 */
    public static String downloadDir;

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has assigned instance.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // getExternalCacheDir returns null when external storage is unavailable, so internal cache
        // is the fallback. All four paths share whichever root is chosen.
        File root = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        NCEE_IMAGE_CACHE = new File(root, "ncee_image").getAbsolutePath();
        NCEE_FILE_CACHE = new File(root, "ncee_file").getAbsolutePath();
        // Only IMAGE_DIR gets a trailing slash, so callers can append a file name to it directly;
        // the other three need a separator added.
        IMAGE_DIR = new File(root, "camera").getAbsolutePath() + "/";
        downloadDir = new File(root, "download").getAbsolutePath();

        // The font path is resolved against assets, and R.attr.fontPath lets layouts override it
        // per view.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/scyahei.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        JPushInterface.init(this);
    }
}
