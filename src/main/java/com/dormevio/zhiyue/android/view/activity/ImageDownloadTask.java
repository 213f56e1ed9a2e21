/*
 * Background task that fetches one viewer image through Glide and then shows it. doInBackground
 * asks Glide for the file behind target.img, from its cache or the network, using the owning
 * activity held by the listener. onPostExecute hands that file to showFile, which loads it into
 * the image view and stores its absolute path back on the target.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapAsyncTask;
import com.dormevio.zhiyue.android.view.activity.helper.image.ImageTarget;

import java.io.File;

import org.apache.http.HttpException;

class ImageDownloadTask extends BitmapAsyncTask {
    final ImageTarget target;
    final ImageView imageView;
    final ImgViewerActivity.ImageListener listener;

     ImageDownloadTask(ImgViewerActivity.ImageListener listener, ImageTarget target, ImageView imageView) {
        super();
        this.listener = listener;

        this.target = target;
        this.imageView = imageView;
    }

    @Override
    protected Object doInBackground(Object... params) throws HttpException, ApiException {
        return loadFile((String[]) params);
    }

    @Override
    protected void onPostExecute(Object file) {
        showFile((File) file);
    }

    protected File loadFile(String... params) throws HttpException, ApiException {
        // Any failure inside Glide is swallowed and leaves file null, which showFile then skips.
        File file = null;
        try {
            //从缓存和服务器获取图片
            file = Glide.with(listener.owner).load(target.img).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
        }
        return file;
    }
    protected void showFile(File file) {
        super.onPostExecute(file);
        // Nothing is shown once the activity is finishing, and target.path stays unset when the
        // download failed.
        if (!listener.owner.isFinishing() && file != null) {
            Glide.with(listener.owner).load(file.getAbsoluteFile()).into(imageView);
            target.path = file.getAbsolutePath();
        }
    }
}
