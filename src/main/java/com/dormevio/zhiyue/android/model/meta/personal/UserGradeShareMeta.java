package com.dormevio.zhiyue.android.model.meta.personal;

/**
 * What a user shares on reaching a new grade: title, text, images (ids, comma-separated) and link.
 */
public class UserGradeShareMeta {

    private String title;
    private String text;
    /**
     * Several image ids in one string, separated by commas; split before use.
     */
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
