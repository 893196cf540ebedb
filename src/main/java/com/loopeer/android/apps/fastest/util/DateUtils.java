/*
 * Formats order times given in Unix seconds, using the China locale and the device's default time
 * zone, either without the year (MM-dd HH:mm) or with it.
 */
package com.loopeer.android.apps.fastest.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pay times are Unix seconds.
 */
public class DateUtils {
    public static String getOrderDateDisplay(int seconds) {
        return format("MM-dd HH:mm", seconds);
    }

    public static String getOrderDateDisplay2(int seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    private static String format(String pattern, int seconds) {
        // Multiplying by 1000L in long keeps seconds times 1000 from overflowing int; the pattern
        // is parsed again on every call.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
