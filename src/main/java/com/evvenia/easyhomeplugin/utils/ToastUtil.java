/*
 * Shows a short Toast, silently skipping a null context or a null or empty message.
 */
package com.evvenia.easyhomeplugin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
