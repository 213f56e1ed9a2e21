/*
 * Starts the image viewer on one image URL of an article, with the share flag as extra "share"; an
 * unusable position opens nothing.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.article.ArticleDetail;
import com.dormevio.zhiyue.android.view.activity.ImgViewerActivity;

/**
 * Opens an article's image at a position in the image viewer.
 */
public class ImageViewerLauncher {

    public static void open(Activity activity, ArticleDetail article, int pos, boolean isShare) {
        java.util.List<String> urls = article.getContent().getImageUrls();
        // With three URLs, a pos of 3 or -1, or a null list, returns before any screen starts.
        if (urls == null || pos < 0 || pos >= urls.size()) {
            return;
        }
        activity.startActivity(new Intent(activity, ImgViewerActivity.class).putExtra("img", urls.get(pos))
                .putExtra("share", isShare));
    }
}
