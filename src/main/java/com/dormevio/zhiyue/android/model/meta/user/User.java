package com.dormevio.zhiyue.android.model.meta.user;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

/**
 * The signed-in (or anonymous) user of this device, as the server sends it.
 */
public class User {

    private String userId;
    private PortalRegion region;
    private boolean anonymous;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public void setRegion(PortalRegion region) {
        this.region = region;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getPhone() {
        return phone;
    }
}
