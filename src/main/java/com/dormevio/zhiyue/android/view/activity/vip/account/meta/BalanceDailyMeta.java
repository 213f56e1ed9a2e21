package com.dormevio.zhiyue.android.view.activity.vip.account.meta;

import java.util.List;

/**
 * One page of the promotion balance's daily list; next is the cursor of the following page.
 */
public class BalanceDailyMeta {

    /**
     * No setter or constructor sets these fields, so each getter returns null until something
     * outside this class fills them.
     */
    private List<DayMeta> days;
    private String next;
    private String prefixUrl;

    public List<DayMeta> getDays() {
        return days;
    }

    public String getNext() {
        return next;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }

    /**
     * The coins earned on one day.
     */
    public static class DayMeta {

        private String date;
        /**
         * The coin count is kept as text; parse it before doing any sums.
         */
        private String coin;

        public String getDate() {
            return date;
        }

        public String getCoin() {
            return coin;
        }
    }
}
