/*
 * Stand-in for Umeng analytics (com.umeng.analytics), which reports to Umeng's servers. The
 * stand-in keeps the reported events in memory, in the order they came.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static boolean sDurationTrack = true;

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        if (sDurationTrack) {
            EVENTS.add("resume:" + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (sDurationTrack) {
            EVENTS.add("pause:" + context.getClass().getSimpleName());
        }
    }

    public static void openActivityDurationTrack(boolean open) {
        sDurationTrack = open;
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        EVENTS.add(eventId + map);
    }

    /** The events reported so far. */
    public static List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
