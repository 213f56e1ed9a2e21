package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * An image on the server, by id.
 */
public class ImageInfo implements Serializable {

    private String imageId;

    public String getImageId() {
        return imageId;
    }

    /**
     * Left empty so a decoder can build the object; imageId stays null until it is filled.
     */
    public ImageInfo() {
    }

    public ImageInfo(String imageId) {
        this.imageId = imageId;
    }
}
