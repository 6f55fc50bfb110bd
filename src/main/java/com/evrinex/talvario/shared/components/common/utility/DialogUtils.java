/*
 * Shows small confirmation dialogs over an Activity. Three methods share the static alertDialog
 * slot: the one-argument showDialog, showSuccessDialog and showFailureDialog. Each dismisses a
 * dialog still showing there, builds a new one, stores it and its views in static fields, and
 * registers clearOnDismiss so those fields are released when that dialog goes away. The
 * three-argument showDialog uses a local dialog and its own layout, so it touches no shared state.
 * Every method returns null without showing anything when the activity is already finishing.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;

public class DialogUtils {
    public static Dialog showDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return null;
        }
        if (alertDialog != null) {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
        }
        // The old dialog is dismissed before this reassignment, so at most one tracked dialog is
        // visible at a time.
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(true);
        // show() runs before setContentView because AlertDialog installs its own layout when it is
        // first shown. Setting the custom content afterwards keeps it from being replaced.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(null);
        // Clearing the background and then making it transparent leaves only the layout's own
        // drawing visible around the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_commit_success);
        //确定
        TextView btn_ok = (TextView) window.findViewById(R.id.btn_ok);
        // This releases the static references once this dialog is dismissed, whether by the button
        // or by an outside touch.
        clearOnDismiss(alertDialog);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Confirming closes both the dialog and the screen that opened it.
                activity.finish();
            }
        });
        return alertDialog;
    }

    /**
     * These static views refer to the views of the most recently shown success or failure
     * dialog until it is dismissed.
     */
    private static TextView btn_ok;
    private static TextView tv_msg;
    private static TextView tv_tel_tip;
    private static ImageView iv_img;
    // 弹出提示的dialog
    private static Dialog alertDialog;

    private static void clearOnDismiss(final Dialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // If this listener runs after a newer dialog has been stored, the identity check
                // keeps it from clearing the newer dialog's references.
                if (alertDialog == dialog) {
                    alertDialog = null;
                    btn_ok = null;
                    tv_msg = null;
                    tv_tel_tip = null;
                    iv_img = null;
                }
            }
        });
    }

    public static Dialog showSuccessDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return null;
        }
        if (alertDialog != null) {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(null);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_commit_success);
        // This reuses the dialog_commit_success layout and replaces its texts with the success
        // strings.
        iv_img = (ImageView) window.findViewById(R.id.iv_img);
        tv_tel_tip = (TextView) window.findViewById(R.id.tv_tel_tip);
        tv_msg = (TextView) window.findViewById(R.id.tv_msg);
        tv_tel_tip.setText(R.string.create_success);
        tv_msg.setText(R.string.create_success_msg);
        btn_ok = (TextView) window.findViewById(R.id.btn_ok);
        btn_ok.setText(R.string.btn_success_title);
        clearOnDismiss(alertDialog);
        //确定
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                activity.finish();
            }
        });
        return alertDialog;
    }

    public static Dialog showFailureDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return null;
        }
        if (alertDialog != null) {
            if (alertDialog.isShowing())
                alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(null);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_commit_success);
        iv_img = (ImageView) window.findViewById(R.id.iv_img);
        tv_tel_tip = (TextView) window.findViewById(R.id.tv_tel_tip);
        tv_msg = (TextView) window.findViewById(R.id.tv_msg);
        // The failure variant swaps the image for the diolog_failure drawable on the same layout.
        iv_img.setBackground(UIUtils.getResources().getDrawable(R.drawable.diolog_failure));
        tv_tel_tip.setText(R.string.create_failure);
        tv_msg.setText(R.string.create_failure_msg);
        btn_ok = (TextView) window.findViewById(R.id.btn_ok);
        btn_ok.setText(R.string.btn_failure_title);
        clearOnDismiss(alertDialog);
        //确定
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the success dialog, confirming here only dismisses, so the user stays on
                // the current screen.
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }

    public static Dialog showDialog(final Activity activity, String title, String content) {
        if (activity.isFinishing()) {
            return null;
        }
        // This local variable shadows the static field, so this dialog is never tracked and does
        // not dismiss the shared one.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(null);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.view_material_myfund_guide);
        // A null or empty title or content leaves the layout's own text in place.
        if (!StringUtils.isEmpty(title)) {
            TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
            tv_title.setText(title);
        }

        if (!StringUtils.isEmpty(content)) {
            TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
            tv_content.setText(content);
        }

        // In this layout the confirm button has the id R.id.button, not btn_ok.
        TextView btn_ok = (TextView) window.findViewById(R.id.button);
        //确定
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }
}
