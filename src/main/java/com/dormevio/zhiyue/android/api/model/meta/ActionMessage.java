package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The server's answer to an action: code 0 is success, message is shown to the user.
 */
public class ActionMessage {

    /**
     * An answer without "code" leaves 0 here, which reads as success.
     */
    private int code;
    private String message;
    private String extra;

    /**
     * Used when parsing JSON. Fields absent from the answer keep their defaults.
     */
    public ActionMessage() {
    }

    public ActionMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Details of the result (for a post, the new article as JSON). */
    public String getExtra() {
        return extra;
    }
}
