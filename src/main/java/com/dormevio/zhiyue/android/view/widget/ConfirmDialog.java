/*
 * Builds and shows dialogs of two kinds. The AlertDialog ones go through build, which adds an
 * image loaded by ImageLoader when an image id is given, and showWithButtons, which adds the OK
 * button and a cancel button only for a non-null cancel text. The custom ones inflate the
 * confirm_dialog layout in the private show, which wires both buttons to call their listener and
 * then dismiss; the order share, showConfirm and showWithoutCancel build on it, while showInput
 * reuses the layout with its text box. The share pickers lay the items' own views in a row, each
 * tap acting on the share.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.image.ImageLoader;

/**
 * Confirm dialogs. An alert with a text, an image with a text, or an image alone, whose OK button
 * (or, for the image alone, its only button) runs the listener. A small dialog with a title, a
 * message and an OK button (and a cancel button when asked), whose OK button runs the listener,
 * then the dialog closes; its share form shows a picture and the share texts, and its OK button
 * shares them.
 */
public class ConfirmDialog {

    public interface ClickListener {
        void onClick(View v);
    }

    public interface LinkInputCallback {
        void onInput(View v, String result);
    }

    public static AlertDialog show(Context context, CharSequence title, CharSequence desc, String cancelText,
                                   ClickListener ok, ClickListener cancel) {
        // No image and the default OK text R.string.btn_view; the cancel button appears only when
        // cancelText is not null.
        return build(context, title, desc, null, cancelText, ok, cancel);
    }

    public static AlertDialog show(Context context, CharSequence title, CharSequence desc, CharSequence imageId,
                                   String cancelText, ClickListener ok, ClickListener cancel) {
        return build(context, title, desc, imageId, cancelText, ok, cancel);
    }

    /**
     * No title, message or cancel text, so the alert shows the image with its OK button alone.
     */
    public static AlertDialog show(Context context, CharSequence imageId, ClickListener ok) {
        return build(context, null, null, imageId, null, ok, null);
    }

    /**
     * A titled text with an OK and a cancel button; cancelable lets back or a touch outside
     * close it.
     */
    public static AlertDialog show(Activity activity, LayoutInflater inflater, String title,
                                   String message, String okText, String cancelText, boolean cancelable,
                                   final ClickListener ok, final ClickListener cancel) {
        // Unlike build, this path takes the OK text from the caller and adds no image.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        return showWithButtons(builder, okText, cancelText, ok, cancel);
    }

    /**
     * The share picker: one button per share item; a tap hands the share to the phone's apps
     * and closes the picker.
     */
    public static Dialog show(ZhiyueApplication application,
                              final Activity activity, LayoutInflater inflater,
                              java.util.List<com.dormevio.zhiyue.android.utils.share.ShareItem> items,
                              final com.dormevio.zhiyue.android.view.activity.community.ShareInfo info,
                              int shareType, Object shareCallback, Object finishCallback, int from,
                              boolean withQr, String itemId, String clipId) {
        // The picker closes only when ShareHandler calls onClose; tapping an item does not dismiss
        // it itself.
        final Dialog dialog = new Dialog(activity);
        android.view.ViewGroup row = (android.view.ViewGroup) inflater.inflate(R.layout.dialog_share_picker, null);
        for (com.dormevio.zhiyue.android.utils.share.ShareItem item : items) {
            // Each item's view must not already have a parent, as addView throws then; showShare
            // detaches views first.
            row.addView(item.getView());
            item.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new handler per tap, sharing the title, text, address and first image read
                    // from info at tap time.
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
            // Lets the view resize to the picture's aspect ratio; the URL is built from the id
            // with 640 and 640 as the size arguments.
            image.setAdjustViewBounds(true);
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(imageId.toString(), 640, 640), image);
            builder.setView(image);
        }
        // The OK button always reads R.string.btn_view on this path.
        return showWithButtons(builder, context.getString(R.string.btn_view), cancelText, ok, cancel);
    }

    /** Shows the alert with its OK button, and a cancel button when there is a cancel text. */
    private static AlertDialog showWithButtons(AlertDialog.Builder builder, String okText, String cancelText,
                                               final ClickListener ok, final ClickListener cancel) {
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ok != null) {
                    // The listener gets the pressed Button, looked up by which; AlertDialog closes
                    // itself after a button click, so no dismiss is needed.
                    ok.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        });
        // With a null cancel text there is no cancel button, and the cancel listener is never
        // called.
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

    public static Dialog show(Activity activity, LayoutInflater inflater, String title, String msg, String okText,
                              boolean showCancel, final ClickListener listener) {
        // Passes a null cancel listener, so cancel only dismisses.
        return show(activity, inflater, title, msg, okText, showCancel, listener, null);
    }

    public static Dialog show(Activity activity, LayoutInflater inflater, String title, String msg, String okText,
                              ClickListener ok, ClickListener cancel) {
        // Always shows the cancel button, which calls cancel before dismissing.
        return show(activity, inflater, title, msg, okText, true, ok, cancel);
    }

    /** Shares an order: the picture, the text, the description, the name and code, and the address. */
    public static Dialog show(ZhiyueApplication app, final Activity activity, LayoutInflater inflater, String title,
                              final String shareText, String shareDesc, String shareName, String shareCode,
                              final String shareUrl, Bitmap bitmap) {
        // The message is shareDesc; the OK button opens the share chooser with the text and URL
        // joined by a space, and the private show then dismisses.
        Dialog dialog = show(activity, inflater, title, shareDesc, app.getString(R.string.btn_share), true, new ClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, shareText + " " + shareUrl);
                // A null chooser title lets the system use its default heading.
                activity.startActivity(Intent.createChooser(send, null));
            }
        }, null);
        // findViewById on the dialog works because the private show already set its content view;
        // confirm_image and confirm_extra must be in confirm_dialog.
        ImageView image = (ImageView) dialog.findViewById(R.id.confirm_image);
        image.setImageBitmap(bitmap);
        image.setVisibility(View.VISIBLE);
        TextView extra = (TextView) dialog.findViewById(R.id.confirm_extra);
        // For example, text "Hi", name "Ann" and code "42" show as "Hi" over "Ann 42".
        extra.setText(shareText + "\n" + shareName + " " + shareCode);
        extra.setVisibility(View.VISIBLE);
        return dialog;
    }

    private static Dialog show(Activity activity, LayoutInflater inflater, String title, String msg, String okText,
                               boolean showCancel, final ClickListener listener, final ClickListener cancelListener) {
        // Inflated without a parent and set as the whole content of a plain Dialog tied to the
        // activity.
        View view = inflater.inflate(R.layout.confirm_dialog, null);
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.confirm_title)).setText(title);
        TextView message = (TextView) view.findViewById(R.id.confirm_message);
        message.setText(msg);
        // A null message hides the message line so no empty space remains.
        message.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        Button ok = (Button) view.findViewById(R.id.confirm_ok);
        // A null okText keeps the label set in the layout.
        if (okText != null) {
            ok.setText(okText);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissed after the listener returns, so the listener still sees the dialog
                // open.
                dialog.dismiss();
            }
        });
        View cancel = view.findViewById(R.id.confirm_cancel);
        // The listener is set even when hidden; a hidden button cannot be tapped, so
        // cancelListener then never runs from the screen.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /** Asks for a line of text (a link); OK hands the text typed to the callback. */
    public static Dialog showInput(Activity activity, LayoutInflater inflater, String title, final LinkInputCallback callback) {
        View view = inflater.inflate(R.layout.confirm_dialog, null);
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.confirm_title)).setText(title);
        // The message line is hidden so the text box takes its place.
        view.findViewById(R.id.confirm_message).setVisibility(View.GONE);
        final EditText input = (EditText) view.findViewById(R.id.confirm_input);
        input.setVisibility(View.VISIBLE);
        view.findViewById(R.id.confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so input of only spaces arrives as an empty
                // string; callback must not be null, as it is called unchecked.
                callback.onInput(v, input.getText().toString().trim());
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without calling the callback.
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /** A confirm dialog: the message, an OK button with its text, and a cancel button when asked. */
    public static Dialog showConfirm(Activity activity, LayoutInflater inflater, String title, String msg, String okText,
                                     boolean showCancel, ClickListener listener) {
        // Same as the public show with showCancel; no cancel listener is passed.
        return show(activity, inflater, title, msg, okText, showCancel, listener);
    }

    /**
     * A share sheet of the given buttons: the QR code one (type 6) shows the address as a QR code,
     * the clipboard one (7) copies the address, the browser one (8) opens it, the others hand the
     * title, description and address to the phone's share chooser.
     */
    public static Dialog showShare(ZhiyueApplication app, final Activity activity, LayoutInflater inflater,
                                   java.util.List<com.dormevio.zhiyue.android.utils.share.ShareItem> items,
                                   final com.dormevio.zhiyue.android.view.activity.community.ShareData data, int type) {
        final Dialog dialog = new Dialog(activity);
        android.widget.LinearLayout row = new android.widget.LinearLayout(activity);
        for (final com.dormevio.zhiyue.android.utils.share.ShareItem item : items) {
            View view = item.getView();
            // Detaches a view left in an earlier sheet, so the same items can be shown again;
            // addView throws for a view that still has a parent.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType() == 6) {
                        ImageView code = new ImageView(activity);
                        // qrCode may return null, which leaves the image view empty; the QR alert
                        // is a separate dialog that stays open after the sheet is dismissed below.
                        code.setImageBitmap(qrCode(data.getUrl()));
                        new AlertDialog.Builder(activity).setTitle(data.getTitle()).setView(code).show();
                    } else if (item.getType() == 7) {
                        ((android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(android.content.ClipData.newPlainText(data.getTitle(), data.getUrl()));
                    } else if (item.getType() == 8) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(data.getUrl())));
                    } else {
                        // Every other type uses the plain-text chooser, with the title as subject
                        // and title, description and URL joined by spaces as the text.
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, data.getTitle())
                                .putExtra(Intent.EXTRA_TEXT, data.getTitle() + " " + data.getDesc() + " " + data.getUrl());
                        activity.startActivity(Intent.createChooser(send, null));
                    }
                    // Each tap closes the sheet after its action, whatever the type.
                    dialog.dismiss();
                }
            });
            row.addView(view);
        }
        // The row scrolls sideways so any number of items fits the dialog's width.
        android.widget.HorizontalScrollView scroll = new android.widget.HorizontalScrollView(activity);
        scroll.addView(row);
        dialog.setContentView(scroll);
        dialog.show();
        return dialog;
    }

    /** The text as a QR code picture, black on white, or null when it cannot be encoded. */
    static Bitmap qrCode(String text) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 400, 400);
            // One int per module, filled in row-major order.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                // Index i maps to column i % width and row i / width; with a 400-wide matrix, i =
                // 401 is column 1 of row 1.
                pixels[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? Color.BLACK : Color.WHITE;
            }
            // RGB_565 stores no alpha, which suits an opaque black and white image.
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
        } catch (com.google.zxing.WriterException e) {
            // An encoding failure gives null instead of an exception, so callers must accept a
            // null bitmap.
            return null;
        }
    }

    /** A confirm dialog with only the OK button. */
    public static Dialog showWithoutCancel(Activity activity, LayoutInflater inflater, String title, String msg,
                                           String okText, boolean cancelable, ClickListener ok) {
        // Passes showCancel false, so only the OK button is shown; the dialog closes after ok
        // runs.
        return show(activity, inflater, title, msg, okText, false, ok);
    }
}
