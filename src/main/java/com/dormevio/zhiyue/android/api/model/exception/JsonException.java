package com.dormevio.zhiyue.android.api.model.exception;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;

/**
 * A value could not be turned into or read from JSON.
 */
public class JsonException extends ApiException {

    /**
     * A subclass of ApiException, so a handler for ApiException also catches this.
     */
    public JsonException(String message) {
        super(message);
    }
}
