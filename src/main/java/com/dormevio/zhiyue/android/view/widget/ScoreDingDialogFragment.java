/*
 * Stores the message and url in the fragment's arguments and the listener in a field, and
 * onCreateDialog reads them back to build an alert. Its positive and negative buttons report true
 * or false to the listener. When the url is not blank, a third, neutral button opens the score
 * mall browser on that url and leaves the listener untouched.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.ScoreMallBorwser;

/**
 * Asks the user to pay the ding (promotion) of an article with score; the listener hears whether
 * the purchase was confirmed. With a url, a third button opens the page where score is earned, in
 * the score mall's browser.
 */
public class ScoreDingDialogFragment extends DialogFragment {

    public interface ScoreDingConfirmListener {
        void onConfirm(boolean purchase);
    }

    /**
     * Set only by with(); it must be non-null by the time the positive or negative button is
     * tapped, since both call it unchecked.
     */
    ScoreDingConfirmListener listener;

    public static ScoreDingDialogFragment newInstance(String message, String url, ScoreDingConfirmListener listener) {
        return with(new ScoreDingDialogFragment(), message, url, listener);
    }

    /**
     * Generic so a subclass can reuse the same argument setup and get its own type back from the
     * call.
     */
    static <F extends ScoreDingDialogFragment> F with(F fragment, String message, String url, ScoreDingConfirmListener listener) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("url", url);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the neutral button's click handler can capture it.
        final String url = getArguments().getString("url");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton("置顶", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm(false);
                    }
                });
        // A null, empty or blank url leaves the dialog with just two buttons.
        if (StringUtils.isNotBlank(url)) {
            builder.setNeutralButton("赚积分", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The url travels as the "url" extra.
                    startActivity(new Intent(getActivity(), ScoreMallBorwser.class).putExtra("url", url));
                }
            });
        }
        return builder.create();
    }
}
