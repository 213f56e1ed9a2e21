package com.dormevio.zhiyue.android.view.activity.helper.image;

/**
 * One image the viewer shows: its URL, and the local file once it is downloaded.
 */
public class ImageTarget {
    /**
     * Both fields start null, and nothing in this class sets them.
     */
    public String img;
    public String path;
}
