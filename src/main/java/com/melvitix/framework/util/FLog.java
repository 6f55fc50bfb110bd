/*
 * Logging helper over android.util.Log and System.out that writes only while IsDebug is true.
 * Every tag is prefixed with "Framework-", and Log messages get two trailing spaces. The Context
 * overloads use the context's simple class name as the tag, except out, which uses the full class
 * name.
 */
package com.melvitix.framework.util;

import android.content.Context;
import android.util.Log;

public class FLog {
    private static final String TAG = "Framework-";

    /**
     * Off by default, so nothing is logged until some code sets it to true.
     */
    public static boolean IsDebug = false;

    public static void e(Context context, String paramString) {
        e(context.getClass().getSimpleName(), paramString);
    }

    public static void e(String tag, String paramString) {
        if (IsDebug)
            Log.e(TAG + tag, paramString + "  ");
    }

    public static void i(Context context, String paramString) {
        i(context.getClass().getSimpleName(), paramString);
    }

    /**
     * The String-tag forms of i and v are private, so outside callers must pass a Context; e and d
     * accept either form.
     */
    private static void i(String tag, String paramString) {
        if (IsDebug)
            Log.i(TAG + tag, paramString + "  ");
    }

    public static void v(Context context, String paramString) {
        v(context.getClass().getSimpleName(), paramString);
    }

    private static void v(String tag, String paramString) {
        if (IsDebug)
            Log.v(TAG + tag, paramString + "  ");
    }

    public static void d(Context context, String paramString) {
        d(context.getClass().getSimpleName(), paramString);
    }

    public static void d(String tag, String paramString) {
        if (IsDebug)
            Log.d(TAG + tag, paramString + "  ");
    }

    public static void out(Context context, String paramString) {
        out(context.getClass().getName(), paramString);
    }

    public static void out(String tag, String paramString) {
        // For example, out("Net", "ok") prints "Framework-Net----ok".
        if (IsDebug)
            System.out.println(TAG + tag + "----" + paramString);
    }
}
