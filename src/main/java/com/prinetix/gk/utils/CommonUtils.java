/*
 * Collects small app-wide helpers that use the package manager, the push SDK, the input method
 * service and the shared settings. Search history is one comma-joined string under
 * SP_SEARCH_HISTORY, which addSearchHistory reads and rewrites whole through SpUtils. The String
 * form of jumpByType parses the tile type and hands it to the int form, which picks the screen to
 * start.
 */
package com.prinetix.gk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prinetix.gk.WebActivity;
import com.prinetix.gk.activity.goodvoice.ListenUniversityActivity;
import com.prinetix.gk.activity.index.NewsActivity;
import com.prinetix.gk.activity.index.RecommendAlbumActivity;
import com.prinetix.gk.activity.information.InformationListActivity;
import com.prinetix.gk.activity.information.InformationTopicsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * App-wide helpers: version, push id, keyboard, input checks, search history, counts and the
 * navigation of the home/voice entry tiles.
 */
public class CommonUtils {
    /** Entry tile types: an article catalog, a voice catalog, one topic, all topics, all albums. */
    public static final int JUMP_NEWS = 1;
    public static final int JUMP_VOICE_CATALOG = 2;
    public static final int JUMP_TOPIC = 3;
    public static final int JUMP_TOPICS = 4;
    public static final int JUMP_ALBUMS = 5;
    /**
     * Cap used by addSearchHistory; any words past this count are cut from the end of the list.
     */
    private static final int MAX_SEARCH_HISTORY = 10;

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Both a missing package and a missing version name give an empty string rather than null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Shared by both version getters: a NameNotFoundException becomes null, and each caller maps
     * that to its own fallback.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPushId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus is requested first so the soft input has a focused view to attach to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token to hide from, so the call is skipped.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        // Placing the selection at the text length puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    /** True when the field is empty or holds only whitespace. */
    public static boolean isBlank(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public static boolean isEmpty(EditText editText) {
        // Unlike isBlank, whitespace counts as content here: a field holding a single space is not
        // empty.
        return editText.getText().length() == 0;
    }

    /**
     * Adds a new keyword first to the comma-joined history (at most ten, newest first). Returns true
     * when it was already there (it keeps its place), so the shown list needs no new row.
     */
    public static boolean addSearchHistory(Context context, String keyWord) {
        String history = (String) SpUtils.get(context, "SP_SEARCH_HISTORY", "");
        List<String> words = new ArrayList<>();
        // An empty history would split into one empty word, so it is skipped and the list starts
        // empty.
        if (!TextUtils.isEmpty(history)) {
            words.addAll(Arrays.asList(history.split(",")));
        }
        // Matching is exact, so case and spacing count, and a word that is found is not moved to
        // the front.
        if (words.contains(keyWord)) {
            return true;
        }
        words.add(0, keyWord);
        // Example: with ten words stored, a new word goes in at index 0 and the oldest, now at
        // index 10, is removed, leaving ten.
        while (words.size() > MAX_SEARCH_HISTORY) {
            words.remove(words.size() - 1);
        }
        SpUtils.put(context, "SP_SEARCH_HISTORY", TextUtils.join(",", words));
        return false;
    }

    /** Counts from ten thousand up are shown in 万 with one decimal: 12345 -> "1.2万". */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Example: 10000 gives "1.0", trimmed to "1万"; 99999 rounds to "10.0" and becomes "10万".
        // Locale.US keeps a dot as the decimal mark, so the ".0" check holds in any locale.
        String text = String.format(Locale.US, "%.1f", count / 10000.0);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }

    public static void jumpByType(Activity activity, String type, String catalogId, String catalogPath, String catalogName, String url) {
        int value = 0;
        try {
            // A null or non-numeric type leaves value at 0, which no tile constant uses, so it
            // falls through to the web-page branch.
            value = Integer.parseInt(type == null ? "" : type.trim());
        } catch (NumberFormatException e) {
            LogUtils.logWarning("jumpByType: " + type);
        }
        jumpByType(activity, value, catalogId, catalogPath, catalogName, url);
    }

    public static void jumpByType(Activity activity, int type, String catalogId, String catalogPath, String catalogName, String url) {
        // Each case passes only the catalog fields its screen takes; url is read only by the
        // default branch.
        switch (type) {
            case JUMP_NEWS:
                NewsActivity.start(activity, catalogId, catalogPath, catalogName);
                break;
            case JUMP_VOICE_CATALOG:
                ListenUniversityActivity.startWithCatalog(activity, catalogId, catalogPath, catalogName);
                break;
            case JUMP_TOPIC:
                InformationListActivity.startWithIdAndName(activity, catalogId, catalogName);
                break;
            case JUMP_TOPICS:
                InformationTopicsActivity.startWithTitle(activity, catalogName);
                break;
            case JUMP_ALBUMS:
                RecommendAlbumActivity.start(activity, catalogName);
                break;
            default:
                // An unknown type with no url does nothing.
                if (!TextUtils.isEmpty(url)) {
                    WebActivity.start(activity, url);
                }
                break;
        }
    }
}
