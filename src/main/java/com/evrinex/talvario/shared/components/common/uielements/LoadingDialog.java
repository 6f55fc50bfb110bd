/*
 * Keeps one spinner dialog per context in a static map so that repeated show() calls reuse it. The
 * map holds both the context and the dialog weakly. show() skips activities that are finishing,
 * builds the dialog on first use or after it has been collected, and shows it if it is hidden.
 * hide() removes the entry and dismisses the dialog.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.evrinex.talvario.shared.R;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * One spinner dialog per context, shown until hidden or the activity goes.
 */
public class LoadingDialog {
    /**
     * Weak keys let a context that is gone drop out of the map, and the weak value keeps the map
     * from holding the dialog alive.
     */
    private static final WeakHashMap<Context, WeakReference<Dialog>> DIALOGS = new WeakHashMap<>();

    public static void show(Context context) {
        // Returns early for an activity that is finishing, so no dialog is opened for it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        WeakReference<Dialog> ref = DIALOGS.get(context);
        Dialog dialog = ref != null ? ref.get() : null;
        // A dialog is created when none is mapped or when the weak reference has been cleared.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.loading_dialog);
            dialog.setContentView(R.layout.loading_dialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            DIALOGS.put(context, new WeakReference<>(dialog));
        }
        // A second show() while the dialog is visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hide(Context context) {
        // Removing the entry means the next show() for this context builds a new dialog.
        WeakReference<Dialog> ref = DIALOGS.remove(context);
        Dialog dialog = ref != null ? ref.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
