package com.dormevio.zhiyue.android.api.model.meta;

/**
 * A user who liked (agreed with) an article.
 */
public class AgreeUser {
    private String userId;
    private String name;
    private String avatar;

    public AgreeUser() {
    }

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
}
