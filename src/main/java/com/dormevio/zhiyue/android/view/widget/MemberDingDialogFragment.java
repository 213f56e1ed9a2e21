package com.dormevio.zhiyue.android.view.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks a member to confirm the ding (promotion) of an article; the listener hears whether the
 * purchase was confirmed.
 */
public class MemberDingDialogFragment extends DialogFragment {

    public interface MemberDingConfirmListener {
        void onConfirm(boolean purchase);
    }

    MemberDingConfirmListener listener;

    public static MemberDingDialogFragment newInstance(String message, MemberDingConfirmListener listener) {
        MemberDingDialogFragment fragment = new MemberDingDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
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
                })
                .create();
    }
}
