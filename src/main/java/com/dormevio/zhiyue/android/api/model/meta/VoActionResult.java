package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The answer to an action ("0" = done).
 */
public class VoActionResult {

    /**
     * A string code; compare it with "0", not the number 0.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
