/*
 * Fetches one user's profile by id through the model off the UI thread, calling the callback's
 * begin hook before and handle after with either the user or the caught exception.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * Loads a user's profile from the server; the callback hears it (or the failure) on the main thread.
 */
public class UserLoader extends AsyncTask<Void, Void, User> {

    public interface Callback {
        void onBeginLoad();

        void handle(Exception e, User user);
    }

    private final ZhiyueModel model;
    private final String userId;
    private final Callback callback;
    /**
     * Set only when getUserProfile throws, so a null error with a user means success.
     */
    private Exception error;

    public UserLoader(ZhiyueModel model, String userId, Callback callback) {
        this.model = model;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onBeginLoad();
    }

    @Override
    protected User doInBackground(Void... params) {
        try {
            return model.getUserProfile(userId);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(User user) {
        callback.handle(error, user);
    }
}
