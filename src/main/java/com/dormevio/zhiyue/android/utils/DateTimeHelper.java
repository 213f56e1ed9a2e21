package com.dormevio.zhiyue.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A time in milliseconds as the date the app shows. */
public class DateTimeHelper {

    public static String formatTime(long time) {
        // A new format is made on each call, since SimpleDateFormat is not thread-safe. The
        // device's time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
