package com.dormevio.zhiyue.android.utils;

/**
 * Dates as the profile shows them.
 */
public class DateUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** How long the user has been here: "加入N天" from the join time (milliseconds), at least 1 day. */
    public static String formatJoinDays(long createTime) {
        // Counting starts at 1: a join earlier today gives 1, and a join 25 hours ago gives 2.
        long days = createTime <= 0 ? 1 : (System.currentTimeMillis() - createTime) / DAY + 1;
        // max keeps a join time in the future at 1 day.
        return "加入" + Math.max(1, days) + "天";
    }
}
