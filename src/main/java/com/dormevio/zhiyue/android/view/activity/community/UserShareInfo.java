/*
 * A ShareInfo for a profile share that adds nothing of its own; the user id it takes is not
 * stored.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import java.util.List;

/**
 * A share of a user's profile.
 */
public class UserShareInfo extends ShareInfo {


    public UserShareInfo(String title, String userId, String text, int type, String url, List images, String appName) {
        super(title, text, type, url, images, appName);
    }
}
