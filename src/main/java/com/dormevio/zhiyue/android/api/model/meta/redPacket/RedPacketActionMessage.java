package com.dormevio.zhiyue.android.api.model.meta.redPacket;

import java.util.List;

/**
 * The server's answer about red packets: its code (0 is success) and the red packets.
 */
public class RedPacketActionMessage {
    private int code;
    private List<RedPacketData> data;

    /**
     * Named getResult but returns code; 0 is success.
     */
    public int getResult() { return code; }
    public List<RedPacketData> getData() { return data; }
}
