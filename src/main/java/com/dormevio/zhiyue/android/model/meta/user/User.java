package com.dormevio.zhiyue.android.model.meta.user;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

/**
 * The signed-in (or anonymous) user of this device, as the server sends it.
 */
public class User {

    private String userId;
    private String name;
    private boolean anonymous;
    private String birth;
    private String avatar;
    private String phone;
    private PortalRegion region;

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getBirth() {
        return birth;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public PortalRegion getRegion() {
        return region;
    }

    public void setRegion(PortalRegion region) {
        this.region = region;
    }
}
