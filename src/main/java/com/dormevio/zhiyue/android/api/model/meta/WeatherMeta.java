package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The weather where the user is (code 0 = found).
 */
public class WeatherMeta {

    private int code;
    private String message;
    /**
     * Read only when code is 0.
     */
    private WeatherMetaData data;

    public int getCode() {
        return code;
    }

    public WeatherMetaData getData() {
        return data;
    }
}
