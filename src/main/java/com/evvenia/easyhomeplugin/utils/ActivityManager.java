/*
 * Keeps a process-wide, insertion-ordered list of plugin Activities behind a lazily created
 * singleton, with every method synchronized. Pages are added without duplicates and removed by the
 * caller, and the last one added counts as current.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件页面栈：插件页面创建时加入、销毁时移除，可一次关闭全部插件页面
 */
public class ActivityManager {
    private static ActivityManager instance;

    /**
     * Holds strong references, so each added page must also be removed or it stays in the list
     * after it ends.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最后加入（最上层）的页面，没有时为 null
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized int size() {
        return activities.size();
    }

    /**
     * 关闭所有插件页面
     */
    public synchronized void finishAllActivity() {
        // The list is emptied before any finish call, so later removeActivity calls for these
        // pages find nothing. Pages are finished newest first.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity activity = copy.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
