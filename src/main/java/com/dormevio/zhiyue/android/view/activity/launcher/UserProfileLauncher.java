package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.vip.OtherUserInfoActivity;

/**
 * Opens a user's profile.
 */
public class UserProfileLauncher {

    /**
     * The keys "userId", "name" and "fromShare" are shared with the getters below. Renaming a key
     * on one side breaks the other.
     */
    public static void start(Activity activity, String userId, boolean fromShare) {
        activity.startActivity(new Intent(activity, OtherUserInfoActivity.class)
                .putExtra("userId", userId).putExtra("fromShare", fromShare));
    }

    /** A user the page knows: the profile opens with their avatar and name. */
    public static void show(Activity activity, String userId, String avatar, String name, boolean fromShare) {
        activity.startActivity(new Intent(activity, OtherUserInfoActivity.class).putExtra("userId", userId)
                .putExtra("avatar", avatar).putExtra("name", name).putExtra("fromShare", fromShare));
    }

    /** A user the page does not know: the profile opens by id alone. */
    public static void showAnonymous(Activity activity, String userId, boolean fromShare) {
        // Same intent as start: only the id and the share flag are sent.
        start(activity, userId, fromShare);
    }

    /** The profile's user id in the intent that opened it. */
    public static String getUserId(Intent intent) {
        return intent.getStringExtra("userId");
    }

    /** The user's name when the opener knew it, else null. */
    public static String getUserName(Intent intent) {
        // Null when the profile was opened through start or showAnonymous.
        return intent.getStringExtra("name");
    }

    /** Whether the profile was opened from a share. */
    public static boolean isFromShare(Intent intent) {
        // False when the opener did not set the flag.
        return intent.getBooleanExtra("fromShare", false);
    }
}
