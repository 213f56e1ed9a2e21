package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * Who uses the app: the model's current user, which is anonymous until the user signs in or
 * registers.
 */
public class UserManager {

    private final ZhiyueModel model;

    public UserManager(ZhiyueModel model) {
        this.model = model;
    }

    public User getUser() {
        return model.getUser();
    }

    public boolean isUserAnonymous() {
        User user = model.getUser();
        return user == null || user.isAnonymous();
    }
}
