// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): records events and page visits in memory, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> records = new ArrayList<>();

    private static synchronized void record(String entry) {
        records.add(entry);
    }

    /** Event ids in the order they were sent; page visits appear as "pageStart:NAME" / "pageEnd:NAME". */
    public static synchronized List<String> getRecordedEvents() {
        return new ArrayList<>(records);
    }

    public static void onEvent(Context context, String eventId) {
        ContextUtil.setContext(context);
        record(eventId);
    }

    public static void onPageStart(String pageName) {
        record("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("pageEnd:" + pageName);
    }

    public static void onResume(Context context) {
        ContextUtil.setContext(context);
    }

    public static void onPause(Context context) {
        ContextUtil.setContext(context);
    }
}
