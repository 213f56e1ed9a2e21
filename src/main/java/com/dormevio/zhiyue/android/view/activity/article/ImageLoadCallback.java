/*
 * Receives each finished image download and swaps the matching image in the article WebView for
 * the local file.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.ImageFileUtils;

import java.io.File;

class ImageLoadCallback implements ArticleImageLoader.Callback {

    final ImageLoadRunnable parent;

    ImageLoadCallback(ImageLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onImageDownloaded(boolean success, String url, File file) {
        // Failed downloads, or a missing WebView, are ignored, and that URL then stays in
        // `pendingImageUrls`.
        if (success && parent.host.webView != null) {
            parent.host.webView.getSettings().setLoadsImagesAutomatically(true);
            parent.host.outer.pendingImageUrls.remove(url);
            String imageUrl = "file://" + file.getAbsolutePath();
            // The element name is derived by hashing the file URL, and the script uses it to find
            // the image whose source it changes.
            String imageName = ImageFileUtils.hashUrl(imageUrl);
            parent.host.webView.loadUrl(HtmlBuilder.buildchangeImageSrcScript(imageName, "file://" + file.getAbsolutePath()));
        }
    }
}
