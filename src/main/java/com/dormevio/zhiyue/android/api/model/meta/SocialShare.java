package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a share of the app says: title, description, link and the images it may carry.
 */
public class SocialShare implements Serializable {

    private String title;
    private String desc;
    private String url;
    /**
     * An ArrayList of Serializable ImageInfo, so the whole share can be serialized, for example
     * into an Intent.
     */
    private ArrayList<ImageInfo> images;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<ImageInfo> getImages() {
        return images;
    }
}
