/*
 * Shows a dimmed, rounded box with an indeterminate spinner and a message, which back presses and
 * outside touches cannot close. show arms a one-shot timer on the main looper and dismiss disarms
 * it, so the timeout fires only for a dialog still showing after timeOut milliseconds.
 */
package com.melvitix.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载遮罩：居中的转圈和提示文字，显示超过给定时间后自动关闭并回调 OnTimeOutListener
 */
public class CSIIProgressDialog extends Dialog {
	private final long timeOut;
	private final OnTimeOutListener timeOutListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private TextView message;

	private final Runnable timeOutTask = new Runnable() {
		@Override
		public void run() {
			// Guards against a timer that outlived the dialog. The dialog is closed before the
			// listener runs, so the listener receives an already dismissed dialog.
			if (isShowing()) {
				dismiss();
				if (timeOutListener != null) {
					timeOutListener.onTimeOut(CSIIProgressDialog.this);
				}
			}
		}
	};

	public CSIIProgressDialog(Context context, long timeOut, OnTimeOutListener listener) {
		super(context);
		this.timeOut = timeOut;
		this.timeOutListener = listener;
		// Must come before setContentView, since window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getWindow() != null) {
			// A transparent window background leaves only the rounded box visible.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		setContentView(createContent(context));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * @param timeOut  超时时间（毫秒），不大于 0 时不自动关闭
	 * @param listener 超时回调，可为空
	 */
	public static CSIIProgressDialog createProgressDialog(Context context, long timeOut, OnTimeOutListener listener) {
		return new CSIIProgressDialog(context, timeOut, listener);
	}

	private LinearLayout createContent(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (20 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable bg = new GradientDrawable();
		// Black at 0xCC alpha, about 80% opaque.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * density);
		layout.setBackground(bg);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		layout.addView(progressBar);

		message = new TextView(context);
		message.setText("加载中...");
		message.setTextColor(Color.WHITE);
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		message.setPadding(0, (int) (10 * density), 0, 0);
		layout.addView(message);
		return layout;
	}

	public void setMessage(String text) {
		// message is created in the constructor via createContent, so this works even before show.
		message.setText(text);
	}

	@Override
	public void show() {
		super.show();
		// Clears any pending timer first, so calling show again restarts the countdown. With
		// 15000, a second show at 10 s moves the timeout to 25 s.
		handler.removeCallbacks(timeOutTask);
		if (timeOut > 0) {
			handler.postDelayed(timeOutTask, timeOut);
		}
	}

	@Override
	public void dismiss() {
		// Cancelling the timer before super.dismiss stops a manual close from being followed by a
		// late timeout callback.
		handler.removeCallbacks(timeOutTask);
		super.dismiss();
	}

	public interface OnTimeOutListener {
		void onTimeOut(Dialog dialog);
	}
}
