package com.dormevio.zhiyue.android.api.model.meta.redPacket;

/**
 * The user's red-packet account as the server sends it; the promotion screens read its raw JSON.
 */
public class MyRedPacketMeta {
}
