/*
 * Follows or unfollows a user off the main thread, with follow and unfollow both going through
 * run. run calls onBegin at once on the caller's thread, then asks the model inside an AsyncTask.
 * The background step returns either the answer or the caught exception as one Object.
 * onPostExecute tells them apart, so the callback gets exactly one of them.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Follows or unfollows a user through the server, telling the callback before and after.
 */
public class FollowTask {

    /** Told when the request starts and with its answer (or failure) on the main thread. */
    public abstract static class FollowCallback {
        public abstract void onBegin();

        public abstract void handle(Exception e, ActionMessage actionMessage);
    }

    private final ZhiyueModel model;

    public FollowTask(ZhiyueModel model) {
        this.model = model;
    }

    public void follow(String userId, FollowCallback callback) {
        run(userId, true, callback);
    }

    public void unfollow(String userId, FollowCallback callback) {
        run(userId, false, callback);
    }

    private void run(final String userId, final boolean follow, final FollowCallback callback) {
        // Runs synchronously before the task is queued, so onBegin always comes before the answer.
        callback.onBegin();
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    return follow ? model.followUser(userId) : model.unfollowUser(userId);
                } catch (Exception e) {
                    // Returned rather than thrown, so the exception reaches onPostExecute on the
                    // main thread as the result.
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // A null answer fails instanceof and reaches handle(null, null).
                if (result instanceof Exception) {
                    callback.handle((Exception) result, null);
                } else {
                    callback.handle(null, (ActionMessage) result);
                }
            }
        }.execute();
    }
}
