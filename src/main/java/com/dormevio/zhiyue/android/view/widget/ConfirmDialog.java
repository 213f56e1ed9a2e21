package com.dormevio.zhiyue.android.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.image.ImageLoader;

/**
 * Confirm dialogs: a text, an image with a text, or an image alone. The OK button (or, for the
 * image alone, its only button) runs the listener.
 */
public class ConfirmDialog {

    public interface ClickListener {
        void onClick(android.view.View v);
    }

    public static AlertDialog show(Context context, CharSequence title, CharSequence desc, String cancelText,
                                   ClickListener ok, ClickListener cancel) {
        return build(context, title, desc, null, cancelText, ok, cancel);
    }

    public static AlertDialog show(Context context, CharSequence title, CharSequence desc, CharSequence imageId,
                                   String cancelText, ClickListener ok, ClickListener cancel) {
        return build(context, title, desc, imageId, cancelText, ok, cancel);
    }

    public static AlertDialog show(Context context, CharSequence imageId, ClickListener ok) {
        return build(context, null, null, imageId, null, ok, null);
    }

    private static AlertDialog build(Context context, CharSequence title, CharSequence desc, CharSequence imageId,
                                     String cancelText, final ClickListener ok, final ClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(desc);
        if (imageId != null) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(imageId.toString(), 640, 640), image);
            builder.setView(image);
        }
        builder.setPositiveButton(R.string.btn_view, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ok != null) {
                    ok.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancel != null) {
                        cancel.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            });
        }
        return builder.show();
    }
}
