/*
 * Every dialog starts from getDialog. The shorter confirm overloads fill in an empty title and the
 * fixed positive and negative labels, then pass everything to the seven-argument builder. The
 * progress dialog is built separately.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Builders of the app's alert dialogs; the caller shows them.
 */
public class DialogHelper {

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        // A null listener still closes the dialog on click, with no other action.
        return getDialog(context).setMessage(message).setPositiveButton("确定", null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, message, onOkClickListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        // The empty title passed here means the title check below leaves the dialog untitled.
        return getConfirmDialog(context, "", message, "确定", "取消", onOkClickListener, onCancelClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message, String positiveText,
                                                       String negativeText, DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        // A null cancel listener gives a negative button that only dismisses.
        AlertDialog.Builder builder = getDialog(context).setMessage(message)
                .setPositiveButton(positiveText, onOkClickListener)
                .setNegativeButton(negativeText, onCancelClickListener);
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }

    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Only taps outside are blocked; cancelability is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
