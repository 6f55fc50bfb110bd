/*
 * Shared form-validation helpers reached through a lazily created singleton. Every check first
 * treats a null or StringUtils-empty string as invalid, through isStringSemanticsNull, and then
 * applies a regex or a length range. It also has formatting helpers that swap blank values for
 * defaults, join a province, city and district, and turn an epoch-millisecond string into a date.
 */
package com.evrinex.talvario.shared.components.common.tools.validator;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * SHFormValidator
 * 全局单例，负责表单数据的非空及格式校验
 */

public class SHFormValidator {

    /**
     * The private constructor forces callers through getInstance.
     */
    private SHFormValidator() {
    }

    public static SHFormValidator getInstance() {
        return ValidatorHolder.holder;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM's class-initialisation
     * rules create exactly one instance without explicit locking.
     */
    private static final class ValidatorHolder {
        private static final SHFormValidator holder = new SHFormValidator();
    }


    // 中文 / 字母 2 到 12 位
    public boolean isNameValid(String strNicknameContent) {
        if (isStringSemanticsNull(strNicknameContent)) {
            return false;
        } else {
            // For example, "Li" passes, while "L" (too short) and "Li3" (contains a digit) fail.
            return strNicknameContent.matches("^[A-Za-z\\u4e00-\\u9fa5]{2,12}+$");
        }
    }

    public boolean isContractNameValid(String strContractNameContent) {
        if (isStringSemanticsNull(strContractNameContent)) {
            return false;
        } else {
            // The first character can be any non-whitespace character. It is followed by 1 to 19
            // letters, digits, whitespace or CJK characters, for 2 to 20 in total. For example, "A
            // b" passes and "A" fails.
            return strContractNameContent.matches("^\\S[a-zA-Z\\s\\d\\u4e00-\\u9fa5]{1,19}$");
        }
    }

    public boolean isEmailValid(String strEmailContent) {
        if (isStringSemanticsNull(strEmailContent)) {
            return false;
        } else {
            return strEmailContent.matches("^[A-Za-z0-9]+([._\\\\-]*[A-Za-z0-9])*@([A-Za-z0-9]+[-A-Za-z0-9]*[A-Za-z0-9]+\\.){1,63}[A-Za-z0-9]+$");
        }
    }

    public boolean isStringValid(String strValue) {
        return !isStringSemanticsNull(strValue);
    }

    //default  null || "" -> ""
    public String getStringWithNullDefaultEmpty(String strSourceValue) {
        return getStringWithNullDefaultString(strSourceValue, "");
    }

    //default null || "" -> defaultStr
    public String getStringWithNullDefaultString(String strSourceValue, String defaultStr) {
        StringBuilder strBuffer = new StringBuilder();
        Formatter formatter = new Formatter(strBuffer, Locale.getDefault());

        return isStringSemanticsNull(strSourceValue) ? defaultStr : strSourceValue;
    }

    public boolean isStringSemanticsNull(String strSourceValue) {
        // A null value short-circuits to true before StringUtils.isEmpty is consulted.
        return strSourceValue == null ? true : StringUtils.isEmpty(strSourceValue);
    }


    // 字符串及长度校验
    public boolean isStringLengthValid(String strSourceValue, int StringLengthMin, int StringLengthMax) {
        if (!isStringSemanticsNull(strSourceValue)) {
            // Both bounds are inclusive, so for a range of 2 to 32, "ab" passes and "a" fails.
            return strSourceValue.length() >= StringLengthMin && strSourceValue.length() <= StringLengthMax;
        } else {
            return false;
        }
    }

    public boolean isStringPositiveNumberValid(String strNumber) {
        if (isStringSemanticsNull(strNumber)) {
            return false;
        } else {
            // matches() must cover the whole string, so "0" and "120" pass, while "012", "-1" and
            // "1.5" fail.
            return strNumber.matches("^[1-9]\\d*|0");
        }
    }

    public boolean isMobileValid(String mobile) {
        if (isStringSemanticsNull(mobile)) {
            return false;
        } else {
            // The value must be exactly 11 digits starting with 1. For example, "13800000000"
            // passes, while "+8613800000000" and "1380000000" fail.
            return mobile.matches("^1\\d{10}$");
        }
    }


    public boolean isAddressValid(String strAddressValue) {
        if (isStringSemanticsNull(strAddressValue)) {
            return false;
        } else {
            // The length range is 2 to 32 characters inclusive, counted in Java chars.
            return isStringLengthValid(strAddressValue, 2, 32);
        }
    }

    public String getStrProvinceCityDistrict(String strProvince, String strCity, String strDistrict) {
        StringBuilder strBuffer = new StringBuilder();
        Formatter formatter = new Formatter(strBuffer, Locale.getDefault());
        strProvince = isStringSemanticsNull(strProvince) ? "" : strProvince;
        strCity = isStringSemanticsNull(strCity) ? "" : strCity;
        strDistrict = isStringSemanticsNull(strDistrict) ? "" : strDistrict;
        // Blank parts become empty strings but keep their separating spaces, so ("A", null, "C")
        // gives "A  C" and all-blank input gives "  ".
        String strProvinceCity = formatter.format("%s %s %s", strProvince, strCity, strDistrict).toString();
        return strProvinceCity;
    }


    public String getStrDateToString(String time) {
        // time must be decimal epoch milliseconds, and Long.valueOf throws NumberFormatException
        // on null or non-numeric input.
        long lcc_time = Long.valueOf(time);
        Date date = new Date(lcc_time);
        // The pattern uses the device's default time zone, so "0" becomes "1970-01-01" in UTC but
        // "1969-12-31" in zones west of UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String d = sdf.format(date);
        return d;
    }

}
