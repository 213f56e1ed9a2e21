/*
 * Starts the image viewer screen for one picture of a list: only the URL at the given index
 * travels, as extra "img", together with the width.
 */
package com.dormevio.zhiyue.android.view.activity.image;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ImgViewerActivity;

import java.util.List;

/**
 * Opens the image viewer on one of the pictures.
 */
public class ImageViewer {

    public static void open(Activity activity, List<String> images, int index, int width) {
        activity.startActivity(new Intent(activity, ImgViewerActivity.class)
                .putExtra("img", images.get(index)).putExtra("width", width));
    }
}
