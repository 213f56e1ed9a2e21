package com.dormevio.zhiyue.android.api.model.meta.redPacket;

/**
 * A red packet: its id and what it was given for (source type 1 = a follow).
 */
public class RedPacketData {

    private String redPacketId;
    private int sourceType;

    public String getRedPacketId() {
        return redPacketId;
    }

    public int getSourceType() {
        return sourceType;
    }
}
