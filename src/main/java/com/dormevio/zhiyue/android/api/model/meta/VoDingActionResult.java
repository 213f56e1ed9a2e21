package com.dormevio.zhiyue.android.api.model.meta;

import java.util.Map;

/**
 * The answer to a ding (promote) request: its code ("0" = done), message, and data (the score
 * price carries the "url" where score is earned).
 */
public class VoDingActionResult {

    private String code;
    private String message;
    /**
     * An untyped map, so each value must be cast when read, such as the "url" string.
     */
    private Map<String, Object> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
