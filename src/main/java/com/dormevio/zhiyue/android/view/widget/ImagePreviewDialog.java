/*
 * Opens a full-screen dialog showing one draft image sized to the screen. A local image is decoded
 * at screen width and height and then turned by its stored rotation. Any other image goes to the
 * application's image loader, which fills the view at the same size. Tapping the image closes the
 * dialog, and the caller's dismiss listener runs after that.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapHelper;
import com.dormevio.zhiyue.android.utils.bitmap.loader.LoadRequest;

import java.util.List;

/**
 * Shows one of the post's images full screen: a picked photo decoded at screen size, a server
 * image loaded; a tap closes it.
 */
public class ImagePreviewDialog {

    public static Dialog show(Activity activity, LayoutInflater inflater, List<ImageDraftImpl> images, int index,
                              DialogInterface.OnDismissListener dismissListener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An index outside the list skips loading, so the dialog still opens but stays empty and
        // closes on a tap.
        if (index >= 0 && index < images.size()) {
            ImageDraftImpl image = images.get(index);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            if (image.isLocal()) {
                imageView.setImageBitmap(BitmapHelper.rotateBitmap(
                        BitmapHelper.loadBitmap(image.getPath(), metrics.widthPixels, metrics.heightPixels),
                        image.getRotate()));
            } else {
                ((ZhiyueApplication) activity.getApplication()).getImageLoader().load(image.getPath(),
                        metrics.widthPixels, metrics.heightPixels, imageView, new LoadRequest.LoadCallback() {
                            @Override
                            public void onLoaded(LoadRequest request, android.graphics.Bitmap bitmap) {
                            }
                        });
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        // The listener is set before show so it also fires when the image tap dismisses the
        // dialog.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }
}
