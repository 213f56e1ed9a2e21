package com.dormevio.zhiyue.android.view.clip;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Subscribes the user to a clip, or to the clip's sorted list, on the server, in the background.
 */
public class ClipSubscriber {

    public static void subscribe(Activity activity, String clipId) {
        send(activity, clipId, false);
    }

    public static void subscribeSort(Activity activity, String clipId) {
        send(activity, clipId, true);
    }

    private static void send(Activity activity, final String clipId, final boolean sort) {
        // Keeps the application, not the activity, so the background task holds no activity.
        final ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // With sort true this subscribes to the clip's sorted list; otherwise it
                    // subscribes to the clip itself.
                    app.getZhiyueModel().subscribeClip(clipId, sort);
                } catch (Exception e) {
                    // Not subscribed: the next load asks again.
                }
                return null;
            }
        }.execute();
    }
}
