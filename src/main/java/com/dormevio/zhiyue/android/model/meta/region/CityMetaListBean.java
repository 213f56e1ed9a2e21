package com.dormevio.zhiyue.android.model.meta.region;

import java.util.List;

/**
 * The server's answer with a list of areas; code "0" is success.
 */
public class CityMetaListBean {

    private String code;
    private List<CityMetaBeanDataItem> data;

    public String getCode() {
        return code;
    }

    public List<CityMetaBeanDataItem> getData() {
        return data;
    }
}
