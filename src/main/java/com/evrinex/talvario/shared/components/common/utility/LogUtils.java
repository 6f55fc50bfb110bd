/*
 * Writes debug lines to the Android log; a null message is logged as "null".
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
