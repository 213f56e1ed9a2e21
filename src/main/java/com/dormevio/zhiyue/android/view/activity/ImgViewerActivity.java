package com.dormevio.zhiyue.android.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.helper.image.ImageTarget;
import com.dormevio.zhiyue.android.view.widget.imagezoom.ImageViewTouch;

/**
 * Full-screen viewer of one image (extra "img", its URL): the original file is downloaded and
 * shown, and a tap closes the viewer.
 */
public class ImgViewerActivity extends ZhiyueActivity {

    ImageTarget target;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.img_viewer);
        target = new ImageTarget();
        // If the "img" extra is missing, target.img is null, and that null is passed on to the
        // download.
        target.img = getIntent().getStringExtra("img");
        // The layout's image view must be an ImageViewTouch, or this cast fails.
        new ImageListener(this).show(target, (ImageViewTouch) findViewById(R.id.img_viewer_image));
    }

    /**
     * Any tap closes the viewer. The view passed in is not read.
     */
    void gotoImgOnClick(ImageView imageView) {
        finish();
    }

    /**
     * Fills one image view: downloads its target and hands its taps to the viewer.
     */
    static class ImageListener {
        final ImgViewerActivity owner;

        ImageListener(ImgViewerActivity owner) {
            this.owner = owner;
        }

        void show(ImageTarget target, ImageViewTouch imageView) {
            // The tap listener is attached before the download begins.
            imageView.setSingleTapListener(new ImageZoomClickListener(this, imageView));
            // execute receives a one-element array that holds the image URL.
            new ImageDownloadTask(this, target, imageView).execute(new String[]{target.img});
        }
    }
}
