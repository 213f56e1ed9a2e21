package com.dormevio.zhiyue.android.model.meta.user;

/**
 * The server's share text for a user's profile: title, description, address and image.
 */
public class SocialShare {
    private String title;
    private String desc;
    private String url;
    private String image;

    /**
     * No setters: all four values come as sent.
     */
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getUrl() { return url; }
    public String getImage() { return image; }
}
