/*
 * Holds the server's reply for a list of areas: a status code, a message with no getter, and the
 * areas themselves.
 */
package com.dormevio.zhiyue.android.model.meta.region;

/**
 * The city's first-level areas ("0" = found).
 */
public class CityMetaListBean {

    private String code;
    private String message;
    private java.util.List<CityMetaBeanDataItem> data;

    public String getCode() {
        return code;
    }

    public java.util.List<CityMetaBeanDataItem> getData() {
        return data;
    }
}
