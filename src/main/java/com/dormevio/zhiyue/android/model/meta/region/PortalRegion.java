package com.dormevio.zhiyue.android.model.meta.region;

import java.io.Serializable;

/**
 * A region (a local portal app) the user can switch to.
 */
public class PortalRegion implements Serializable {

    private String id;
    private String name;
    private int distance;
    private String appId;

    /**
     * Leaves distance at 0 and app id null; callers testing for a blank app id should treat null
     * the same way.
     */
    public PortalRegion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Metres from the place the list was asked for; 0 when no place was given.
     */
    public int getDistance() {
        return distance;
    }

    /**
     * The portal app the region belongs to; blank when it cannot be switched to.
     */
    public String getAppId() {
        return appId;
    }
}
