package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * The current user as the model holds it: who, and whether signed in.
 */
public class UserManager {

    private final ZhiyueModel model;

    public UserManager(ZhiyueModel model) {
        this.model = model;
    }

    public User getUser() {
        return model.getUser();
    }

    public String getUserId() {
        return model.getUserId();
    }

    /**
     * No user yet, or the server's anonymous user of this device.
     */
    public boolean isUserAnonymous() {
        User user = model.getUser();
        return user == null || user.isAnonymous();
    }

    public boolean isUserLoggedIn() {
        return !isUserAnonymous();
    }
}
