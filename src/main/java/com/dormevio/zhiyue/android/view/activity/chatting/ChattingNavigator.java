package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the private chat with a user (or with an admin).
 */
public class ChattingNavigator {

    public static void startPrivateChatting(Activity activity, String name, String userId) {
        start(activity, name, userId, false);
    }

    public static void startAdminChatting(Activity activity, String name, String userId) {
        start(activity, name, userId, true);
    }

    private static void start(Activity activity, String name, String userId, boolean admin) {
        activity.startActivity(new Intent(activity, ChattingRongCloundActivity.class)
                .putExtra("userId", userId).putExtra("name", name).putExtra("admin", admin));
    }
}
