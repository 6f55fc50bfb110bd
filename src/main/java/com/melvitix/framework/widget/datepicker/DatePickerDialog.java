/*
 * Shows the platform date dialog preset from a yyyy-MM-dd string and reports the picked day back
 * in the same format. builder parses the start date into a Calendar and passes its year,
 * zero-based month and day to the dialog. The set-listener then uses the same formatter to turn
 * the picked day into text for the callback.
 */
package com.melvitix.framework.widget.datepicker;

import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择：以 yyyy-MM-dd 给出初始日期（为空或格式不对时取今天），选定后回调同样格式的日期
 */
public class DatePickerDialog {
	private static final String PATTERN = "yyyy-MM-dd";

	private final Context context;

	public DatePickerDialog(Context context) {
		this.context = context;
	}

	/**
	 * 创建并显示选择框
	 */
	public DatePickerDialog builder(String initDate, final DateCallBack callBack) {
		// Also used inside the listener, so the input and output text share one pattern.
		final SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		if (initDate != null && initDate.length() > 0) {
			try {
				calendar.setTime(format.parse(initDate));
			} catch (ParseException e) {
				// 保留今天
			}
		}
		android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
				new android.app.DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						Calendar picked = Calendar.getInstance();
						// DatePicker months are zero-based like Calendar's, so month 2 is
						// formatted as 03.
						picked.set(year, month, dayOfMonth);
						if (callBack != null) {
							callBack.onDate(format.format(picked.getTime()));
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
		return this;
	}

	public interface DateCallBack {
		void onDate(String date);
	}
}
