package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The unread message count (code 0 = found).
 */
public class MessageCount {

    private int code;
    /**
     * The unread count; read it only when code is 0.
     */
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
