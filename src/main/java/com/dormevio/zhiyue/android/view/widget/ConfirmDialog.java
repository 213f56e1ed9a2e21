package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * Small confirm dialogs: a title, a message and an OK button (and a cancel button when asked);
 * the OK button runs the listener, then the dialog closes.
 */
public class ConfirmDialog {

    public interface ClickListener {
        void onClick(View v);
    }

    public interface LinkInputCallback {
        void onInput(View v, String result);
    }

    public static Dialog show(Activity activity, LayoutInflater inflater, String title, String msg, String okText,
                              boolean showCancel, final ClickListener listener) {
        View view = inflater.inflate(R.layout.confirm_dialog, null);
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.confirm_title)).setText(title);
        TextView message = (TextView) view.findViewById(R.id.confirm_message);
        message.setText(msg);
        message.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.confirm_input).setVisibility(View.GONE);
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
        bindCancel(view, dialog, showCancel);
        dialog.show();
        return dialog;
    }

    /** Asks for a line of text (a link); OK hands the text typed to the callback. */
    public static Dialog showInput(Activity activity, LayoutInflater inflater, String title, final LinkInputCallback callback) {
        View view = inflater.inflate(R.layout.confirm_dialog, null);
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.confirm_title)).setText(title);
        view.findViewById(R.id.confirm_message).setVisibility(View.GONE);
        final EditText input = (EditText) view.findViewById(R.id.confirm_input);
        view.findViewById(R.id.confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onInput(v, input.getText().toString().trim());
                dialog.dismiss();
            }
        });
        bindCancel(view, dialog, true);
        dialog.show();
        return dialog;
    }

    private static void bindCancel(View view, final Dialog dialog, boolean showCancel) {
        View cancel = view.findViewById(R.id.confirm_cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
