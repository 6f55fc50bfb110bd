/*
 * Masks personal text with asterisks, formats plain decimal strings with thousands separators, and
 * inserts double spaces at fixed intervals. The methods are static and independent of each other.
 * Null or empty input gives "" rather than null, and input that a method does not handle is
 * returned as it was.
 */
package com.evvenia.easyhomeplugin.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串相关处理类
 */
public class StringUtil {


	/**
	 * 隐藏姓名
     *
	 * @param name
	 * @return
	 */
	public static String hideName(String name) {
		if (TextUtils.isEmpty(name)) {
			name = "";
		} else {
			// A one-character name is returned unchanged; longer names keep only the first
			// character, so "abc" becomes "a**".
			if (name.length() > 1) {
				StringBuilder sb = new StringBuilder();
				char[] chArr = name.toCharArray();
				for (int i = 0; i < chArr.length; i++) {
					if (i == 0) {
						sb.append(chArr[0]);
					} else {
						sb.append("*");
					}
				}

				name = sb.toString();
			}
		}

		return name;
	}

	/**
	 * 隐藏手机号
	 * 
	 * @param phoneNo
	 * @return
	 */
	public static String hidePhone(String phoneNo) {
		if (TextUtils.isEmpty(phoneNo)) {
			phoneNo = "";
		} else {
			if (phoneNo.length() > 7) {
				StringBuilder sb = new StringBuilder();
				char[] chArr = phoneNo.toCharArray();
				for (int i = 0; i < chArr.length; i++) {
					// Keeps the first three characters and the last four, because i > length-5
					// selects indexes length-4 through length-1; "13812345678" becomes
					// "138****5678". Strings of seven characters or fewer are not masked.
					if (i < 3 || i > chArr.length - 5) {
						sb.append(chArr[i]);
					} else
						sb.append("*");
				}

				phoneNo = sb.toString();
			}
		}

		return phoneNo;
	}

	/**
	 * 隐藏身份证号
	 * 
	 * @param idNo
	 * @return
	 */
	public static String hideIdNo(String idNo) {
		if (TextUtils.isEmpty(idNo)) {
			idNo = "";
		} else {
			if (idNo.length() > 8) {
				StringBuilder sb = new StringBuilder();
				char[] chArr = idNo.toCharArray();
				for (int i = 0; i < chArr.length; i++) {
					// Keeps four characters at each end, so an 18-character number shows 4
					// characters, 10 asterisks and 4 characters; anything of eight characters or
					// fewer is returned unmasked.
					if (i < 4 || i > chArr.length - 5) {
						sb.append(chArr[i]);
					} else
						sb.append("*");
				}
				idNo = sb.toString();
			}
		}

		return idNo;
	}

	/**
	 * 将number类型字符串价格格式化为带,的形式(,##0.00)
	 * 
	 * @param string
	 * @return
	 */
	public static String formatNumStr(String string) {
		if (TextUtils.isEmpty(string)) {
			string = "";
		} else {
			// Only unsigned digits with an optional fraction, or a bare fraction such as ".5",
			// match; signs, exponents or existing commas leave the string unchanged.
			Pattern pattern = Pattern.compile("^([0-9]+(\\.[0-9]*)?|\\.[0-9]+)$");
			Matcher matcher = pattern.matcher(string);
			if (matcher.matches()) {
				double value = Double.parseDouble(string);
				DecimalFormat df = new DecimalFormat(",##0.00");
				// DOWN truncates instead of rounding, so "1234.567" gives "1,234.56" and ".5"
				// gives "0.50".
				df.setRoundingMode(RoundingMode.DOWN);
				string = df.format(value);
			}
		}

		return string;
	}

	/**
	 * 每隔gap位插入两个空格
	 * 
	 * @param string
	 * @param gap
	 * @return
	 */
	public static String addSpace(String string, int gap) {
		String result = "";
		if (TextUtils.isEmpty(string)) {
			result = "";
		} else {
			if (string.length() > gap) {
				int strLen = string.length();
				// 分隔次数
				int integerTimes = strLen / gap;
				// 余数
				int remainderNum = strLen % gap;
				StringBuilder builder = new StringBuilder(string);

				// Insertions go from the rightmost gap leftward so earlier offsets do not shift.
				// When the length divides evenly, no separator goes at the very end: "12345678"
				// with gap 4 gives one insertion and "1234  5678". A gap of zero makes the
				// division throw ArithmeticException.
				int times = remainderNum == 0 ? integerTimes - 1 : integerTimes;
				for (int i = times; i > 0; i--) {
					builder = builder.insert(i * gap, "  ");
				}

				result = builder.toString();
			} else
				result = string;
		}

		return result;
	}
}
