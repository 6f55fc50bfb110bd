// Stand-in for the CFCA PDF reader core (not served by any registry; the real one renders with a
// native engine). It opens the file, reports its page count and page size and draws plain pages
// (white, framed, with the page number); see core/CFCAPDFDocument.
package com.lorvatix.mobile.pdfreader.util.log;

import android.util.Log;

/**
 * 阅读器日志：启用时输出优先级不低于 level（android.util.Log 的级别）的日志
 */
public final class Logger {
    private static boolean enabled = false;
    private static int level = Log.DEBUG;

    private Logger() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void error(String tag, String msg, Throwable t) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, msg, t);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void log(String tag, String format, Object... args) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, String.format(format, args));
        }
    }
}
