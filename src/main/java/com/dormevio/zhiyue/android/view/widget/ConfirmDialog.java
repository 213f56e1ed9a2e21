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

    /**
     * A titled text with an OK and a cancel button; cancelable lets back or a touch outside
     * close it.
     */
    public static AlertDialog show(android.app.Activity activity, android.view.LayoutInflater inflater, String title,
                                   String message, String okText, boolean cancelable, ClickListener ok) {
        return show(activity, inflater, title, message, okText, activity.getString(R.string.btn_cancel), cancelable,
                ok, null);
    }

    public static AlertDialog show(android.app.Activity activity, android.view.LayoutInflater inflater, String title,
                                   String message, String okText, String cancelText, boolean cancelable,
                                   final ClickListener ok, final ClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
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

    /**
     * The share picker: one button per share item; a tap hands the share to the phone's apps
     * and closes the picker.
     */
    public static android.app.Dialog show(com.dormevio.zhiyue.android.ZhiyueApplication application,
                                          final android.app.Activity activity, android.view.LayoutInflater inflater,
                                          java.util.List<com.dormevio.zhiyue.android.utils.share.ShareItem> items,
                                          final com.dormevio.zhiyue.android.view.activity.community.ShareInfo info,
                                          int shareType, Object shareCallback, Object finishCallback, int from,
                                          boolean withQr, String itemId, String clipId) {
        final android.app.Dialog dialog = new android.app.Dialog(activity);
        android.view.ViewGroup row = (android.view.ViewGroup) inflater.inflate(R.layout.dialog_share_picker, null);
        for (com.dormevio.zhiyue.android.utils.share.ShareItem item : items) {
            row.addView(item.getView());
            item.getView().setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    new com.dormevio.zhiyue.android.view.activity.vip.ShareHandler(activity,
                            new com.dormevio.zhiyue.android.view.activity.vip.ShareHandler.CloseListener() {
                                @Override
                                public void onClose() {
                                    dialog.dismiss();
                                }
                            }).share(info.getTitle(), info.getText(), info.getUrl(), info.getFirstImage());
                }
            });
        }
        dialog.setContentView(row);
        dialog.show();
        return dialog;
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
