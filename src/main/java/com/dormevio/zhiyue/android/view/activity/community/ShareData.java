package com.dormevio.zhiyue.android.view.activity.community;

import java.util.List;

/**
 * What a share sends: its title, description and address (the other values given are not read).
 */
public class ShareData {
    private final String title;
    private final String desc;
    private final String url;

    /**
     * Only title, desc and url are kept. Title and text are both strings, so mixing up their order
     * still compiles.
     */
    public ShareData(String text, String title, String id, String imageUrl, String desc, int type, String url,
                     List images, String from, String appName) {
        this.title = title;
        this.desc = desc;
        this.url = url;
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
