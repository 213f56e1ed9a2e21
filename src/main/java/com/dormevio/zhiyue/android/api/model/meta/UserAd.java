package com.dormevio.zhiyue.android.api.model.meta;

/**
 * A user's profile ad: picture, title, text, phone and the link it opens (by link type).
 */
public class UserAd {

    /** The ad's link type, by ordinal: none, an article id, or an address. */
    public enum URLType {
        /**
         * Matched by ordinal to urlType as 0, 1 and 2, so the order of these constants must not
         * change.
         */
        NOURL, ARTICLEID, URL
    }

    private String image;
    private String title;
    private String content;
    private String phone;
    private String url;
    /**
     * An index into URLType.values(); a value above 2 has no constant.
     */
    private int urlType;

    public String getImage() { return image; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getPhone() { return phone; }
    public String getUrl() { return url; }
    public int getUrlType() { return urlType; }
}
