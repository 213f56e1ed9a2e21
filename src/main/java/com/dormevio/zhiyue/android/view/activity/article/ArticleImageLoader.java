/*
 * fileOf names each image file by hashUrl of its address, under the cache's article_images
 * directory, so the page builder and load agree on where an image lives. load downloads
 * synchronously, so it belongs on a background thread, and it posts each image's result to the
 * main looper in list order.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dormevio.zhiyue.android.utils.ImageFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Downloads an article's images into the cache, on the calling thread, and reports each one on
 * the main thread.
 */
class ArticleImageLoader {

    interface Callback {
        void onImageDownloaded(boolean success, String url, File file);
    }

    private final File dir;
    private final Handler main = new Handler(Looper.getMainLooper());

    ArticleImageLoader(Context context) {
        dir = new File(context.getCacheDir(), "article_images");
    }

    /** Where the image of the address is kept. */
    File fileOf(String url) {
        return new File(dir, ImageFileUtils.hashUrl(url));
    }

    void load(List<String> urls, final Callback callback) {
        // The directory is created on every call, in case the cache was cleared.
        dir.mkdirs();
        for (final String url : urls) {
            final File file = fileOf(url);
            // An image that already has a file is not downloaded again and is reported as a
            // success.
            boolean ok = file.exists();
            if (!ok) {
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    // The copy stops when read returns 0 or -1.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    ok = true;
                } catch (Exception e) {
                    // A partial file is removed, so a later call tries the download again instead
                    // of taking it as cached.
                    file.delete();
                }
            }
            final boolean success = ok;
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onImageDownloaded(success, url, file);
                }
            });
        }
    }
}
