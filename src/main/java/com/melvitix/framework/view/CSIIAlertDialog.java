/*
 * Builds a non-cancelable AlertDialog through a static factory and wraps it with show, dismiss and
 * isShowing.
 */
package com.melvitix.framework.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.melvitix.framework.callback.onAlertClickListener;

/**
 * 提示框：标题、内容、确认按钮，以及可选的取消按钮
 */
public class CSIIAlertDialog {
	private final AlertDialog dialog;

	private CSIIAlertDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public static CSIIAlertDialog createAlertDialog(Context context, String title, String msg, String submitStr,
			String cancelStr, Boolean showCancel, final onAlertClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// An empty or null title leaves the dialog without a title area.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(msg);
		// Back presses and outside touches don't close it; only the buttons or dismiss do.
		builder.setCancelable(false);
		// Empty labels fall back to 确定 and 取消. AlertDialog closes itself after the button's
		// listener runs.
		builder.setPositiveButton(TextUtils.isEmpty(submitStr) ? "确定" : submitStr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (listener != null) {
					listener.onSubmit();
				}
			}
		});
		// A null showCancel counts as false, so no cancel button is added.
		if (showCancel != null && showCancel) {
			builder.setNegativeButton(TextUtils.isEmpty(cancelStr) ? "取消" : cancelStr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					if (listener != null) {
						listener.onCancel();
					}
				}
			});
		}
		return new CSIIAlertDialog(builder.create());
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
