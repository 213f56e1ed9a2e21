package com.dormevio.zhiyue.android.utils.bitmap;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The app's bitmap loader; disabling it pauses Glide's requests, enabling it resumes them.
 */
public class BitmapLoader {

    private final Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public void setLoadEnabled(boolean loadEnabled) {
        if (loadEnabled) {
            Glide.with(context).resumeRequests();
        } else {
            Glide.with(context).pauseRequests();
        }
    }

    /**
     * Shows the image at the path (a file or content uri) in the view.
     */
    public void display(String path, ImageView view) {
        Glide.with(context).load(path).into(view);
    }
}
