package com.dormevio.zhiyue.android.api.model.meta;

/**
 * What sharing a user's profile says: title, text and address.
 */
public class UserShareMeta {
    /**
     * Kept as sent; nothing here fills defaults.
     */
    private String title;
    private String text;
    private String url;

    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getUrl() { return url; }
}
