package com.dormevio.zhiyue.android.model;

/**
 * Where the current visit came from (a push, a centre item), attached to the action logs.
 */
public class DataStatistic {

    private String currentSource = "";

    public void setCurrentPush(String prefix, String aid) {
        currentSource = prefix + aid;
    }

    public String getCurrentSource() {
        return currentSource;
    }
}
