/*
 * Stand-in for the NetEase IM demo's crash handler (com.netease.nim.ui.common.util.crash): logs an
 * uncaught exception and hands it on to the handler that was there before.
 */
package com.netease.nim.ui.common.util.crash;

import android.content.Context;
import android.util.Log;

public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private static AppCrashHandler sInstance;
    private final Thread.UncaughtExceptionHandler previous;

    private AppCrashHandler() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppCrashHandler();
        }
        return sInstance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("AppCrashHandler", "uncaught exception in " + thread.getName(), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
