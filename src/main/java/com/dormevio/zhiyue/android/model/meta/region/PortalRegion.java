package com.dormevio.zhiyue.android.model.meta.region;

import java.io.Serializable;

/**
 * A region (a local portal app) the user can switch to.
 */
public class PortalRegion implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
