package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;

/**
 * Opens the post editor on a draft, with the text to start from.
 */
public class DraftEditorLauncher {

    /**
     * No "images" extra is sent, so the editor starts with the draft's own images only.
     */
    public static void start(Activity activity, TougaoDraft draft, String content) {
        activity.startActivity(new Intent(activity, DraftEditorActivity.class)
                .putExtra("draft", draft).putExtra("content", content));
    }
}
