package com.dormevio.zhiyue.android.api.model.meta.redPacket;

/**
 * A red packet: its id.
 */
public class RedPacketData {

    private String redPacketId;

    public String getRedPacketId() {
        return redPacketId;
    }

    /**
     * 1 for following; other values are kept as sent.
     */
    private int sourceType;

    /** What the red packet is given for: 1 for following. */
    public int getSourceType() {
        return sourceType;
    }
}
