package com.dormevio.zhiyue.android.model.meta.region;

/**
 * An area of the city: its id and name.
 */
public class CityMetaBeanDataItem implements java.io.Serializable {

    /**
     * A number here, while User keeps its area id as text; convert before comparing the two.
     */
    private int areaId;
    private String name;

    public int getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }
}
