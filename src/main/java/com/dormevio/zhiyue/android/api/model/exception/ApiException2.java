package com.dormevio.zhiyue.android.api.model.exception;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;

/**
 * A value could not be turned into or read from JSON.
 */
public class ApiException2 extends ApiException {

    public ApiException2(String message) {
        super(message);
    }
}
