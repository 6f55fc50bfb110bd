package com.evrinex.talvario.shared.components.common.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static long sLastTime;

    /**
     * Milliseconds since the previous call; the first call, or one with a non-zero start, counts
     * from the given start time.
     */
    public static synchronized long getTimeInterval(long start) {
        long now = System.currentTimeMillis();
        long from = start != 0 ? start : sLastTime;
        sLastTime = now;
        return from == 0 ? 0 : now - from;
    }

    /**
     * A time in milliseconds written with the pattern.
     */
    public static String getStringDateByFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
