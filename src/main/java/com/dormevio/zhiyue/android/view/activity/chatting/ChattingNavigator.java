package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;

/** Opens the private chat screen, with a user (or with an admin). */
public class ChattingNavigator {

    public static final String USER_ID = "chat_user_id";
    public static final String USER_NAME = "chat_user_name";
    public static final String ITEM_ID = "chat_item_id";
    public static final String META = "chat_meta";
    public static final String ADMIN = "chat_admin";

    /** A private chat with the user about an item (meta: the clip meta the item was seen in, "0" none). */
    public static void startPrivateChatting(Activity activity, String userId, String name, String itemId, String meta) {
        activity.startActivity(intent(activity, userId, name, itemId, meta));
    }

    /**
     * The argument order is name, then userId. This is the reverse of the five-argument form, and
     * swapping them still compiles.
     */
    public static void startPrivateChatting(Activity activity, String name, String userId) {
        activity.startActivity(intent(activity, userId, name, null, null));
    }

    public static void startAdminChatting(Activity activity, String name, String userId) {
        // These are the same extras as a private chat, plus ADMIN set to true. Item and meta stay
        // null.
        activity.startActivity(intent(activity, userId, name, null, null).putExtra(ADMIN, true));
    }

    /**
     * A null itemId or meta is still put, so the key is present with a null value.
     */
    static Intent intent(Activity activity, String userId, String name, String itemId, String meta) {
        return new Intent(activity, ChattingRongCloundActivity.class).putExtra(USER_ID, userId)
                .putExtra(USER_NAME, name).putExtra(ITEM_ID, itemId).putExtra(META, meta);
    }
}
