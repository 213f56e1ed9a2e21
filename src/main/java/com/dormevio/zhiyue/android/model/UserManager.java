package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.model.meta.user.UserScore;

/**
 * Changes to the current user the app makes itself.
 */
public class UserManager {

    private final ZhiyueModel model;

    UserManager(ZhiyueModel model) {
        this.model = model;
    }

    public void updateUserScore(UserScore score) {
        if (model.getUser() != null) {
            model.getUser().setScore(score);
        }
    }
}
