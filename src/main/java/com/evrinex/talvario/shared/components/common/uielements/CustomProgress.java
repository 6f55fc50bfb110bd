/*
 * Shows a themed progress dialog with a message line and keeps at most one of them open across the
 * app through a static reference. show() first closes whatever dialog that reference holds, builds
 * a new one from R.layout.custom_progress, shows it and records it. cancelDialog() and an
 * overridden dismiss() both clear the reference, so a later show() or cancelDialog() never acts on
 * a dialog that is already closed.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;

/**
 * A progress dialog with a message; only one shows at a time.
 */
public class CustomProgress extends Dialog {
    /**
     * The dialog most recently opened by show(), or null once it has been dismissed or cancelled
     * through cancelDialog().
     */
    private static CustomProgress sDialog;

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The reference is cleared only when this instance is the tracked one, so dismissing an
        // older dialog leaves the newer dialog's reference in place.
        if (sDialog == this) {
            sDialog = null;
        }
    }

    public static CustomProgress show(Context context, String message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        // Closes the previous dialog before the new one is made, which keeps the one-at-a-time
        // rule.
        cancelDialog();
        CustomProgress dialog = new CustomProgress(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.custom_progress);
        TextView text = (TextView) dialog.findViewById(R.id.message);
        // A null message is shown as empty text.
        text.setText(message == null ? "" : message);
        dialog.setCancelable(cancelable);
        // A touch outside never cancels, even when cancelable is true; only the back key can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        sDialog = dialog;
        return dialog;
    }

    public static void cancelDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            // The reference is dropped even when the dialog is no longer showing.
            sDialog = null;
        }
    }
}
