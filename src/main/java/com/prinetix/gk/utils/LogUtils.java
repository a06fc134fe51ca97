/*
 * Forwards messages to android.util.Log at warning, error or info level, under the tag "gk" unless
 * a tag is given.
 */
package com.prinetix.gk.utils;

import android.util.Log;

/**
 * Log output under the app's tag, or a given one.
 */
public class LogUtils {
    private static final String TAG = "gk";

    public static void logWarning(String message) {
        // String.valueOf turns a null message into the text "null", which Log would otherwise
        // reject.
        Log.w(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logWarningWithTag(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logInfoWithTag(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
