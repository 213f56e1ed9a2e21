package com.dormevio.zhiyue.android.api.client.url;

/**
 * The address prefixes of the links an article page holds: its images, its topic and author links,
 * and its action links (prefix + one type letter + '/' + item id; both action prefixes are the
 * same length).
 */
public class ImageUrlBuilder {

    public static String getImagePrefix() {
        return "zhiyue://image/";
    }

    /**
     * Unlike the image and action prefixes, this has no trailing '/'.
     */
    public static String getTopicPrefix() {
        return "zhiyue://topic";
    }

    public static String getAuthorPrefix() {
        return "zhiyue://author";
    }

    /**
     * Both action prefixes are 12 characters long, so the type letter is at index 12, the '/' at
     * 13, and the item id starts at 14.
     */
    public static String getActionPrefix() {
        return "zhiyue://go/";
    }

    public static String getActionPrefixAlt() {
        return "zhiyue://to/";
    }
}
