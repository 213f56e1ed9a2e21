/* Stand-in for the result type of the (obfuscated) okhttplib HTTP wrapper (not served by any
   registry); the name is kept as the app writes it. It only holds what the app's own HTTP client
   puts in: aiU() = the request succeeded, getData() = the body parsed into the callback's bean
   (or list), aiV() = the raw body text, aiY() = the error message for the user. */
package com.okhttplib;

public class a_2 {

    private final boolean success;
    private final Object data;
    private final String body;
    private final String error;

    public a_2(boolean success, Object data, String body, String error) {
        this.success = success;
        this.data = data;
        this.body = body;
        this.error = error;
    }

    public boolean aiU() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public String aiV() {
        return body;
    }

    public String aiY() {
        return error;
    }
}
