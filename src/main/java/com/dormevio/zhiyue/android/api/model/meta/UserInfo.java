package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

/**
 * An author as an article shows them: name, avatar, region and neighbourhood (addr), level or role
 * title, and the talents (interactive, break-news, share).
 */
public class UserInfo {
    private String name;
    private String avatar;
    private PortalRegion region;
    private String addr;
    private int level;
    private boolean talent;
    private boolean breakNewsTalent;
    private boolean shareTalent;
    private String roleTitle;
    private String bigcityAreaName;

    public UserInfo() {
    }

    /** The user as an author: name, avatar, region, and the rest of the profile the user holds. */
    public UserInfo(com.dormevio.zhiyue.android.model.meta.user.User user) {
        this.name = user.getName();
        this.avatar = user.getAvatar();
        this.region = user.getRegion();
        this.addr = user.getAddr();
        this.level = user.getLevel();
        this.talent = user.isTalent();
        this.breakNewsTalent = user.isBooleanBreakNewsTalent();
        this.shareTalent = user.isBooleanShareTalent();
        this.roleTitle = user.getRoleTitle();
        this.bigcityAreaName = user.getBigcityAreaName();
        this.gender = user.getGender();
        this.following = user.isFollowing() ? 1 : 0;
        this.helpUser = user.getHelpUser();
        this.createTime = user.getCreateTime();
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public PortalRegion getRegion() {
        return region;
    }

    public String getAddr() {
        return addr;
    }

    public int getLevel() {
        return level;
    }

    public boolean isTalent() {
        return talent;
    }

    public boolean isBooleanBreakNewsTalent() {
        return breakNewsTalent;
    }

    public boolean isBooleanShareTalent() {
        return shareTalent;
    }

    public String getRoleTitle() {
        return roleTitle;
    }

    public String getBigcityAreaName() {
        return bigcityAreaName;
    }

    private String gender;
    private int following;
    private com.dormevio.zhiyue.android.model.meta.user.HelpUser helpUser;
    private long createTime;

    public String getGender() {
        return gender;
    }

    /** 1 when the signed-in user follows this author, 0 otherwise. */
    public int getFollowing() {
        return following;
    }

    public com.dormevio.zhiyue.android.model.meta.user.HelpUser getHelpUser() {
        return helpUser;
    }

    public long getCreateTime() {
        return createTime;
    }
}
