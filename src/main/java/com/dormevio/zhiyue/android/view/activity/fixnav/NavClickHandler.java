/*
 * Shows the app's collection clips in a dialog when the collection button is clicked, and hands
 * the clip picked to the clip listener. The clip list is read from the application's model on
 * every click, so the dialog shows the model as it is at that moment. The listener can be set at
 * any time before a pick.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

import java.util.List;

/**
 * The collection button: lists the app's clips that are not in the bottom bar and opens the one
 * picked through the clip listener.
 */
class NavClickHandler {
    final Activity activity;
    FixNavFooter.OnClipClickListener clipListener;

    NavClickHandler(Activity activity) {
        this.activity = activity;
    }

    void setClipListener(FixNavFooter.OnClipClickListener clipListener) {
        this.clipListener = clipListener;
    }

    void handleClick(View v) {
        ClipMetaList clips = ((ZhiyueApplication) activity.getApplication()).getAppModel().getAppClips();
        final List<ClipMeta> others = clips.getCollectionClips();
        // names[i] is the name of others.get(i), so the dialog's index `which` points at the same
        // clip. For example, three clips give three items, and tapping the second passes
        // others.get(1).
        String[] names = new String[others.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = others.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.nav_collection)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When no listener is set, a pick only closes the dialog.
                        if (clipListener != null) {
                            clipListener.onClipClicked(others.get(which));
                        }
                    }
                })
                .show();
    }
}
