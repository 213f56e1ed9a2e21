/*
 * Starts ChattingRongCloundActivity for one user, passing that user's id as the "targetId" extra.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the private chat with a user.
 */
public class ChattingLauncher {

    public static void open(Activity activity, String targetId) {
        activity.startActivity(new Intent(activity, ChattingRongCloundActivity.class).putExtra("targetId", targetId));
    }
}
