package com.dormevio.zhiyue.android.model;

/**
 * Where the current visit came from (a push, a centre item), attached to the action logs.
 */
public class DataStatistic {

    /**
     * This is empty until a push or a centre sets it, and each set replaces the previous source.
     */
    private String currentSource = "";

    public void setCurrentPush(String prefix, String aid) {
        currentSource = prefix + aid;
    }

    public String getCurrentSource() {
        return currentSource;
    }

    /**
     * The visit comes from a centre (e.g. "user_center_system"), with an optional item.
     */
    public void setCurrentCenter(String center, String item) {
        // A null item leaves the centre alone; string concatenation would otherwise append "null".
        currentSource = item == null ? center : center + item;
    }
}
