package com.dormevio.zhiyue.android.api.client.exception;

/**
 * The server answered, but not with what was asked: a non-zero code or an unreadable body.
 */
public class ApiException extends Exception {

    /**
     * A checked exception, so callers of read() and post() must handle it apart from
     * HttpException.
     */
    public ApiException(String message) {
        super(message);
    }
}
