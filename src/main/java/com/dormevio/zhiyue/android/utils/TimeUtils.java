package com.dormevio.zhiyue.android.utils;

import java.util.Calendar;

/**
 * Time checks.
 */
public class TimeUtils {

    /** Whether the time (ms) falls on today's date. */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Year and day of year are compared together, so the same date a year earlier does not
        // count. Both use the device's time zone.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
