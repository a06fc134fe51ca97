/*
 * Keeps one process-wide list of activities, guarded by the instance lock so it can be read and
 * changed from any thread. Entries are appended on add and removed on remove. The newest entry
 * counts as the current activity. appExit walks the list backwards and then empties it.
 */
package com.prinetix.gk.activity.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities in start order; the last one is the current activity.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Adding the same activity twice leaves a single entry, so one remove is enough to drop
        // it.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized boolean contains(Activity activity) {
        return activity != null && activities.contains(activity);
    }

    public synchronized Activity currentActivity() {
        // Returns null on an empty list rather than throwing.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every activity, newest first, which ends the app's task. */
    public synchronized void appExit(Context context) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Skips activities already finishing so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here as well, since finished activities may not yet have removed themselves.
        activities.clear();
    }
}
