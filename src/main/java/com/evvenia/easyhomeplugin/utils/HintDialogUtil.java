/*
 * Creates and shows MaterialDialog prompts. The two-argument createDialog gives the base look that
 * AlertUtil builds on: fixed title, blue buttons and no dismissal by outside touch. The
 * three-argument version adds a single default button that dismisses the dialog and then runs an
 * optional listener. showCommonErrorDialog and showCommonLogoutDialog show that one-button form,
 * and the logout one also marks the user logged out and broadcasts a logout action inside the app
 * process.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;

/**
 * Dialog提示工具类
 */
public class HintDialogUtil {

    /**
     * Returns the dialog unshown and with no button count or labels set. All three colour
     * arguments get the same blue, and press highlighting is transparent.
     */
    public static MaterialDialog createDialog(Context context, String hint) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle("温馨提示");
        dialog.setCanceledOnTouchOutside(false);
        dialog.titleTextSize(18f);
        dialog.btnTextColor(Color.parseColor("#28acff"),Color.parseColor("#28acff"),Color.parseColor("#28acff"));
        dialog.btnPressColor(Color.TRANSPARENT);
        dialog.content(hint);
        return dialog;
    }

    /**
     * No title, and it can be closed by an outside touch, unlike createDialog.
     */
    public static MaterialDialog createDialogNoBtn(Context context, String hint) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.content(hint);
        return dialog;
    }

    public static void showError(Activity activity, String message) {
    }

    public static void showError(Context context,String message) {
        alertDialog(context,message);
    }

    public static void alertDialog(Context context,String message) {
        MaterialDialog materiaDialog = new MaterialDialog(context);
        materiaDialog.setCancelable(true);
    }

    /**
     * 创建单个按钮的Dialog
     *
     * @param context
     * @param hint
     * @param onBtnClickLs
     * @return
     */
    public static MaterialDialog createDialog(Context context, String hint, final OnBtnClickL onBtnClickLs) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle("温馨提示");
        dialog.setCanceledOnTouchOutside(false);
        dialog.titleTextSize(18f);
        dialog.btnTextColor(Color.parseColor("#28acff"), Color.parseColor("#28acff"), Color.parseColor("#28acff"));
        dialog.btnPressColor(Color.TRANSPARENT);
        dialog.content(hint);
        dialog.btnNum(1);
        dialog.btnText("确定");
        if (onBtnClickLs!=null) {
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    // Dismisses before running the caller's listener, so the listener runs with
                    // this dialog already closing.
                    dialog.dismiss();
                    if (onBtnClickLs!=null) {
                        onBtnClickLs.onBtnClick();
                    }
                }
            });
        }

        return dialog;
    }

    /**
     *
     * 公共提示框(单一模式)
     */
    public static void showCommonErrorDialog(Context context, String hint) {
        // Passing null means no click handler is installed by createDialog.
        HintDialogUtil.createDialog(context, hint, null).show();
    }

    public static void showCommonLogoutDialog(final Context context, String hint) {
        HintDialogUtil.createDialog(context, hint, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Clears the shared login flag before broadcasting, so any receiver that runs
                // afterwards already sees isLogin as false.
                AppConfig.isLogin=false;
                // The action string is the app's package name plus a fixed suffix, so receivers
                // must register for exactly this string. LocalBroadcastManager delivers it only
                // within this process.
                Intent intent = new Intent(context.getPackageName()+":android.intent.action.logout");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }).show();
    }
}
