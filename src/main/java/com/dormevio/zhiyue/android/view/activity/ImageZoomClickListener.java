/*
 * Single-tap handler for a zoomable image in the image viewer; each tap is passed to the owning
 * ImgViewerActivity's gotoImgOnClick together with the image view that was tapped.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.widget.ImageView;

import com.dormevio.zhiyue.android.view.widget.imagezoom.ImageViewTouch;

class ImageZoomClickListener implements ImageViewTouch.OnSingleTapListener {
    final ImgViewerActivity.ImageListener listener;
    final ImageView imageView;

    ImageZoomClickListener(ImgViewerActivity.ImageListener imageListener, ImageView imageView) {
        this.listener = imageListener;
        this.imageView = imageView;
    }


    @Override
    public void onSingleTap() {
        listener.owner.gotoImgOnClick(imageView);
    }
}
