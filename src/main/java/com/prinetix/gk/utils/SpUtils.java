/*
 * Reads and writes one private SharedPreferences file through the application context, picking the
 * typed getter or putter from the runtime type of the value passed.
 */
package com.prinetix.gk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file. get() returns a value of the default's type (a null default reads a
 * String).
 */
public class SpUtils {
    private static final String FILE_NAME = "gk_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        // The default decides the read type: a default of 0 calls getInt, while a String or null
        // default calls getString. A value stored under another type makes SharedPreferences throw
        // ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double, is stored as its toString text, so it reads back
            // only as a String.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get that follows
        // already sees the new value.
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }
}
