package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Small confirm dialogs: a title, a message and an OK button (and a cancel button when asked);
 * the OK button runs the listener, then the dialog closes. The share form shows a picture and
 * the share texts, and its OK button shares them.
 */
public class ConfirmDialog {

    public interface ClickListener {
        void onClick(View v);
    }

    public static Dialog show(Activity activity, LayoutInflater inflater, String title, String msg, String okText,
                              boolean showCancel, final ClickListener listener) {
        return show(activity, inflater, title, msg, okText, showCancel, listener, null);
    }

    public static Dialog show(Activity activity, LayoutInflater inflater, String title, String msg, String okText,
                              ClickListener ok, ClickListener cancel) {
        return show(activity, inflater, title, msg, okText, true, ok, cancel);
    }

    /** Shares an order: the picture, the text, the description, the name and code, and the address. */
    public static Dialog show(ZhiyueApplication app, final Activity activity, LayoutInflater inflater, String title,
                              final String shareText, String shareDesc, String shareName, String shareCode,
                              final String shareUrl, Bitmap bitmap) {
        Dialog dialog = show(activity, inflater, title, shareDesc, app.getString(R.string.btn_share), true, new ClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, shareText + " " + shareUrl);
                activity.startActivity(Intent.createChooser(send, null));
            }
        }, null);
        ImageView image = (ImageView) dialog.findViewById(R.id.confirm_image);
        image.setImageBitmap(bitmap);
        image.setVisibility(View.VISIBLE);
        TextView extra = (TextView) dialog.findViewById(R.id.confirm_extra);
        extra.setText(shareText + "\n" + shareName + " " + shareCode);
        extra.setVisibility(View.VISIBLE);
        return dialog;
    }

    private static Dialog show(Activity activity, LayoutInflater inflater, String title, String msg, String okText,
                               boolean showCancel, final ClickListener listener, final ClickListener cancelListener) {
        View view = inflater.inflate(R.layout.confirm_dialog, null);
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.confirm_title)).setText(title);
        TextView message = (TextView) view.findViewById(R.id.confirm_message);
        message.setText(msg);
        message.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        Button ok = (Button) view.findViewById(R.id.confirm_ok);
        if (okText != null) {
            ok.setText(okText);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        View cancel = view.findViewById(R.id.confirm_cancel);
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
}
