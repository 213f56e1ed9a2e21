/*
 * Holds one agreeing user's id, name, avatar and display details as read-only values. Only the
 * three-argument constructor sets any of them from code.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * A user who agreed with an article, as the list of agreeing users shows them.
 */
public class AgreeUser {

    private String userId;
    private String name;
    private String avatar;
    private String level;
    private String desc;
    private String time;
    private boolean talent;

    public AgreeUser() {
    }

    /**
     * Built this way, level, desc and time stay null and talent stays false.
     */
    public AgreeUser(String userId, String name, String avatar) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }

    public boolean isTalent() {
        return talent;
    }
}
