package com.dormevio.zhiyue.android.model.meta.region;

import java.util.List;

/**
 * A page of regions; next is the cursor of the following page, "0" when there is none.
 */
public class PortalRegions {

    private List<PortalRegion> items;
    private String next;

    public List<PortalRegion> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }

    /**
     * The cursor as a number, e.g. "20" gives 20; a null or non-numeric cursor gives 0, the same
     * as no further page.
     */
    public long getLongNext() {
        try {
            return Long.parseLong(next);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
