/*
 * Stand-in for the UI kit's log helper (com.netease.nim.uikit.common.util.log): writes to the
 * Android log.
 */
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
