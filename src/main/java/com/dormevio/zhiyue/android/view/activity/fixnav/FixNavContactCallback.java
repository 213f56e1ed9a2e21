/*
 * Receives the result of a contact load task. When that result is a non-null LocalContactMeta, it
 * asks the ZhiyueModel for phone friends, passing 0 and a FriendsCallback tied to this object.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.userfollow.LocalContactMeta;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

class FixNavContactCallback implements AsyncCommitTask.DataLoadCallback {
    final FixNavActivity activity;

    FixNavContactCallback(FixNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception e, Object result, int taskId) {
        loadPhoneFriends(e, (LocalContactMeta) result, taskId);
    }

    @Override
    public void onBegin() {

    }

    public void loadPhoneFriends(Exception e, final LocalContactMeta localContacts, int taskId) {
        // A null result skips the friends request.
        if (null != localContacts) {
            ZhiyueApplication.getInstance().getZhiyueModel().getPhoneFriends(activity.getActivity(), localContacts, 0, new FriendsCallback(this));
        }
    }
}
