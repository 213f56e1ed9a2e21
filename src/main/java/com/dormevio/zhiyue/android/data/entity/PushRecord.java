package com.dormevio.zhiyue.android.data.entity;

/**
 * A push seen by the app: its id and when it arrived.
 */
public class PushRecord {

    private final String bizId;
    /**
     * When the push arrived, as stored in time_stamp and compared by deleteBefore.
     */
    private final long timeStamp;

    public PushRecord(String bizId, long timeStamp) {
        this.bizId = bizId;
        this.timeStamp = timeStamp;
    }

    public String getBizId() {
        return bizId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
