package com.dormevio.zhiyue.android.model.meta.region;

/**
 * The area found for a place ("0" = found).
 */
public class CityMetaGetBean {

    private String code;
    private String message;
    private CityMetaBeanDataItem data;

    /**
     * Compare as text: check that it is "0" before reading data.
     */
    public String getCode() {
        return code;
    }

    public CityMetaBeanDataItem getData() {
        return data;
    }
}
