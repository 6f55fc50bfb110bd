/*
 * Debug and error logging for the network code, silenced when the static IsDebug flag is cleared.
 */
package com.melvitix.network.okhttp;

import android.util.Log;

/**
 * 网络库日志，IsDebug 为 false 时不输出
 */
public class OkLog {
    public static boolean IsDebug = true;

    public static void d(String tag, String msg) {
        if (IsDebug) {
            // String.valueOf turns a null message into the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (IsDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
