package com.dormevio.zhiyue.android.image;

import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;

/** The avatar loader: the image loader helper with the default avatar as placeholder. */
public class AppImageLoader {

    /**
     * Created once when the class loads and shared by every caller.
     */
    private static final AppImageLoader instance = new AppImageLoader();
    /**
     * Shared by all avatar loads, with the default avatar as placeholder.
     */
    private static final ImageLoaderHelper.DisplayOptions avatarOptions = new ImageLoaderHelper.DisplayOptions(R.drawable.default_avatar);

    public static AppImageLoader getInstance() {
        return instance;
    }

    public static ImageLoaderHelper.DisplayOptions getAvatarOptions() {
        return avatarOptions;
    }

    public void displayImage(String uri, ImageView view, ImageLoaderHelper.DisplayOptions options) {
        ImageLoaderHelper.getImageLoader().displayImage(uri, view, options);
    }

    /** Loads again even if the view shows this address already. */
    public void displayImageRefresh(String uri, ImageView view, ImageLoaderHelper.DisplayOptions options) {
        // Clearing the drawable first means the old image is not kept while the new load runs.
        view.setImageDrawable(null);
        displayImage(uri, view, options);
    }
}
