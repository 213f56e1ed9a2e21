package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The server's answer to an action: code 0 is success, message is shown to the user.
 */
public class ActionMessage {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
