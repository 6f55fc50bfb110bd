/*
 * Passes text to ToastUtil as a short Toast; null or empty text shows nothing.
 */
package com.evvenia.easyhomeplugin.view;

import android.content.Context;

import com.evvenia.easyhomeplugin.utils.ToastUtil;

/**
 * 文字提示，交给 ToastUtil 显示
 */
public class ToastManager {

    public static void showWithTxt(Context context, String txt) {
        ToastUtil.showToast(context, txt);
    }
}
