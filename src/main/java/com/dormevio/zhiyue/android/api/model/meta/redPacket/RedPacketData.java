package com.dormevio.zhiyue.android.api.model.meta.redPacket;

/**
 * A red packet: its id.
 */
public class RedPacketData {

    private String redPacketId;

    public String getRedPacketId() {
        return redPacketId;
    }
}
