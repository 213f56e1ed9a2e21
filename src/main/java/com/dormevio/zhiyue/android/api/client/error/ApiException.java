package com.dormevio.zhiyue.android.api.client.error;

/**
 * The same failure as api.client.exception.ApiException, under the name the image download
 * declares.
 */
public class ApiException extends com.dormevio.zhiyue.android.api.client.exception.ApiException {

    public ApiException(String message) {
        super(message);
    }
}
