package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * An image of a service, by its image id.
 */
public class ImageStruct {
    private String image;

    /**
     * Returned as stored; no link is built here.
     */
    public String getImage() {
        return image;
    }
}
