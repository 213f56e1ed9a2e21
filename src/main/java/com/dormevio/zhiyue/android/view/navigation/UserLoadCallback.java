package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.task.VipLoginTask;

/**
 * Once the user is known, the feed for that user is loaded.
 */
class UserLoadCallback implements VipLoginTask.Callback {
    final DistrictMenuController parent;

    UserLoadCallback(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onLoaded(User user) {
        // A null user loads nothing, and the feed stays as it was.
        if (user != null) {
            parent.loadAppPortalItems();
        }
    }
}
