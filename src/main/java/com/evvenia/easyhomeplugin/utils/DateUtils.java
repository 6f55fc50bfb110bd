/*
 * Gives the current time as text through the framework's DateUtils. It also tests whether one such
 * timestamp is at least a number of days older than another, parsing both with the framework's
 * PATTERN.
 */
package com.evvenia.easyhomeplugin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 缓存记录的时间：与框架的缓存时间同一格式（yyyy-MM-dd HH:mm:ss）
 */
public class DateUtils {

    public static String getCurrentTimeInString() {
        return com.melvitix.framework.util.DateUtils.getCurrentTimeInString();
    }

    /**
     * lastTime 比 currTime 早 days 天或更多时返回 true；任一时间无法解析时返回 false
     */
    public static boolean compareBeforeCurrDate(String lastTime, String currTime, int days) {
        // A new formatter per call means none is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(com.melvitix.framework.util.DateUtils.PATTERN, Locale.CHINA);
        try {
            Date last = format.parse(lastTime);
            Date curr = format.parse(currTime);
            long diff = curr.getTime() - last.getTime();
            // 24L makes the product long: 30 days is 2,592,000,000 ms, past the int range. With 0
            // days, any currTime not earlier than lastTime returns true.
            return diff >= days * 24L * 60 * 60 * 1000;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
