/*
 * Routes plugin logs to android.util.Log under the given tag. d and i are gated by
 * AppConfig.isLoggable, and e is always written.
 */
package com.evvenia.easyhomeplugin.utils;

import android.content.Context;
import android.util.Log;

/**
 * 插件日志：调试日志（d、i）仅在 AppConfig.isLoggable 为 true 时输出，错误日志（e）总是输出
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (AppConfig.isLoggable) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (AppConfig.isLoggable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Context context, String msg) {
        // Uses the context's simple class name as the tag, or "LogUtil" when the context is null.
        e(context == null ? "LogUtil" : context.getClass().getSimpleName(), msg);
    }
}
