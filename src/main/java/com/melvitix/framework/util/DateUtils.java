/*
 * Formats the current time with a new SimpleDateFormat per call, since that class is not
 * thread-safe. It uses the default time zone.
 */
package com.melvitix.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {
	/**
	 * 缓存记录使用的时间格式
	 */
	public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTimeInString() {
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
	}
}
