package com.dormevio.zhiyue.android.view.activity.community;

import java.util.List;

/**
 * What a share sends: its text, title, the shared thing's id, an image, a description, a type,
 * the address, thumbnail images, a source and the app's name.
 */
public class ShareData {
    private final String text;
    private final String title;
    private final String id;
    private final String imageUrl;
    private final String desc;
    private final int type;
    private final String url;
    private final List images;
    private final String from;
    private final String appName;

    public ShareData(String text, String title, String id, String imageUrl, String desc, int type, String url,
                     List images, String from, String appName) {
        this.text = text;
        this.title = title;
        this.id = id;
        this.imageUrl = imageUrl;
        this.desc = desc;
        this.type = type;
        this.url = url;
        this.images = images;
        this.from = from;
        this.appName = appName;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
