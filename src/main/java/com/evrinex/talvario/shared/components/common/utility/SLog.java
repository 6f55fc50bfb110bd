/*
 * Writes framed debug blocks to logcat under one tag, and only in debug builds. init records a
 * start time in shared static state. Each later d call prints the seconds elapsed since the most
 * recent init, along with class, method and a text or key-value payload.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * SLOG prefix 以S为前缀
 */
public class SLog {

    private static final String TAG = "S-SLOG"; // slog标记

    private static final String LINE_START = "|======================================";   // 起始标记
    // 日期序列化类型
    private static String DATE_TO_STRING_DETAIAL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Zero means init has not run, and d then omits the cost-time line; every init call resets the
     * start point.
     */
    private static long sStartTime = 0; // 开始时间

    public static void init(Class clazz, String method) {
        // In release builds the method returns before it reads the clock or logs, so sStartTime
        // stays unchanged.
        if (!CommonUtils.isDebugBuild(UIUtils.getContext())) {
            return;
        }

        Date date = new Date();
        sStartTime = date.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);

        Log.d(TAG, LINE_START);
        Log.d(TAG, "|    log type:init");
        Log.d(TAG, "|    class name:" + clazz.getSimpleName());
        // A null or empty method name leaves out the method line.
        if (!StringUtils.isEmpty(method)) {
            Log.d(TAG, "|    method name:" + method);
        }
        Log.d(TAG, "|    start time:" + sdf.format(date));
        Log.d(TAG, LINE_START);
    }

    public static void d(Class clazz, String method, String log) {
        if (!CommonUtils.isDebugBuild(UIUtils.getContext())) {
            return;
        }

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);

        Log.d(TAG, LINE_START);
        Log.d(TAG, "| class name:" + clazz.getSimpleName());
        if (!StringUtils.isEmpty(method)) {
            Log.d(TAG, "| method name:" + method);
        }
        Log.d(TAG, "| start time:" + sdf.format(date));
        // For example, init at 10:00:00.000 and d at 10:00:02.500 give 2500 ms / 1000.0f and print
        // "cost time:2.5s".
        if (sStartTime > 0) Log.d(TAG, "| cost time:" + ((date.getTime() - sStartTime) / 1000.0f) + "s");
        Log.d(TAG, "| log content:" + log);
        Log.d(TAG, LINE_START);
    }


    public static void d(Class clazz, String method, Map<String, String> log) {
        if (!CommonUtils.isDebugBuild(UIUtils.getContext())) {
            return;
        }

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);

        Log.d(TAG, LINE_START);
        Log.d(TAG, "|    class name:" + clazz.getSimpleName());
        if (!StringUtils.isEmpty(method)) {
            Log.d(TAG, "|    method name:" + method);
        }
        Log.d(TAG, "|    start time:" + sdf.format(date));
        if (sStartTime > 0) Log.d(TAG, "|    cost time:" + ((date.getTime() - sStartTime) / 1000.0f) + "s");
        // Prints one line per entry in the map's own iteration order.
        for (String key : log.keySet()) {
            Log.d(TAG, "|    " + key + ":" + log.get(key));
        }
        Log.d(TAG, LINE_START);
    }
}
