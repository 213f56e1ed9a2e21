package com.dormevio.zhiyue.android.data;

import android.content.Context;

import java.io.File;

/**
 * Where the images the user takes with the camera are kept before they are posted.
 */
public class ImageSourceHolder {

    private final File dir;

    public ImageSourceHolder(Context context) {
        dir = new File(context.getCacheDir(), "photos");
    }

    /**
     * A new file for the next photo.
     */
    public File newPhotoFile() {
        // Called every time, so a cleared cache directory is made again; its result is not
        // checked.
        dir.mkdirs();
        return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
    }
}
