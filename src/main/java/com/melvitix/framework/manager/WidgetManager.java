/*
 * Single access point for common dialogs: an alert, an action sheet list and a date picker. Each
 * method builds the dialog on the given context and passes the caller's listener through; the
 * alert and the action sheet are shown at once.
 */
package com.melvitix.framework.manager;

import android.content.Context;

import com.melvitix.framework.callback.CallBackString;
import com.melvitix.framework.callback.onAlertClickListener;
import com.melvitix.framework.util.FLog;
import com.melvitix.framework.view.CSIIActionSheetDialog;
import com.melvitix.framework.view.CSIIAlertDialog;
import com.melvitix.framework.widget.datepicker.DatePickerDialog;

public class WidgetManager {
	private final static String TAG = "CSIIWidget";

	private static WidgetManager csiiWidget = null;

	public static WidgetManager getInstance() {
		if (csiiWidget == null) {
			csiiWidget = new WidgetManager();
		}
		return csiiWidget;
	}
	
	public void showAlertDialog(Context activityContext, String title, final String msg,
			String submitStr, String cancelStr, Boolean bshowCancel,
			onAlertClickListener callback) {
		FLog.d(TAG, "showAlertDialog");
		// bshowCancel decides whether the cancel button appears; clicks go to callback.
		CSIIAlertDialog myAlertDialog = CSIIAlertDialog.createAlertDialog(
				activityContext, title, msg, submitStr, cancelStr, bshowCancel, callback);
		myAlertDialog.show();
	}

	public void showListDialog(Context activityContext, String[] items,
			CSIIActionSheetDialog.ItemsClickListener clicklistener) {
		CSIIActionSheetDialog sheetDialog = new CSIIActionSheetDialog(
				activityContext);
		// Items are added in array order, and each click is reported through clicklistener.
		sheetDialog.addSheetItems(items, clicklistener);
		sheetDialog.show();
	}

	public void showDatePicker(Context activityContext, String _initDate,
			final CallBackString callback) {
		DatePickerDialog datePicker = new DatePickerDialog(activityContext);
		// The initial date string goes to builder unchanged; callback is called without a null
		// check, so it must not be null.
		datePicker.builder(_initDate, new DatePickerDialog.DateCallBack() {
			@Override
			public void onDate(String _date) {
				callback.onResult(_date);
			}
		});
	}
}
