package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The server's answer to an action, with its code as text ("0" is success).
 */
public class VoActionResult {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
