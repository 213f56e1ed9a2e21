package com.dormevio.zhiyue.android.api.model.meta;

/**
 * An icon of the home tab's navigation grid: its type, name and where it jumps
 * (jumpType CLIP, LINK or PAGE, with jumpValue the clip id, address or page name).
 */
public class NavGridItem {

    private int typeId;
    private String name;
    /**
     * One of CLIP, LINK or PAGE; it decides how jumpValue is read.
     */
    private String jumpType;
    /**
     * A clip id, an address or a page name, depending on jumpType.
     */
    private String jumpValue;

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }
}
