/*
 * Keeps the last toast in a static field; each show cancels it and then makes a new one on the
 * application context.
 */
package com.prinetix.gk.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.prinetix.gk.MainApplication;

/**
 * One toast at a time: a new message replaces the one on screen.
 */
public class ToastUtils {
    private static Toast toast;

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(String message, int duration) {
        // Null or empty messages are ignored, and the current toast keeps showing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        cancel();
        toast = Toast.makeText(MainApplication.getContext(), message, duration);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
