/*
 * Refreshes the signed-in user from the remote source in the background, then hands the model's
 * current user to an optional callback on the UI thread.
 */
package com.dormevio.zhiyue.android.view.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.AppLog;

/**
 * Loads the current user from the server; the callback gets the user, or null when there is none.
 */
public class VipLoginTask extends AsyncTask<Void, Void, User> {

    private final ZhiyueApplication application;
    private Callback callback;

    public VipLoginTask(Activity activity) {
        application = (ZhiyueApplication) activity.getApplication();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected User doInBackground(Void... params) {
        try {
            // The query's return value is ignored; the user is read from the model afterwards
            // instead.
            application.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, application.getAppId(), application.getAppChannel());
        } catch (Exception e) {
            AppLog.e("VipLoginTask", "user: " + e);
        }
        // Reached after a failure too, so the callback then gets whatever getUser returns without
        // the refresh.
        return application.getZhiyueModel().getUser();
    }

    @Override
    protected void onPostExecute(User user) {
        // With no callback set the user is dropped.
        if (callback != null) {
            callback.onLoaded(user);
        }
    }

    public interface Callback {
        void onLoaded(User user);
    }
}
