/*
 * Follows the AsyncTask order: onPreExecute posts the notification on the main thread,
 * doInBackground calls submit on a worker thread, and onPostExecute or onCancelled reports back on
 * the main thread. Only the application context of the given one is kept.
 */
package com.dormevio.zhiyue.android.view.async;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

import org.apache.http.HttpException;

/**
 * Posts an article in the background while an upload notification (tag "10001", id 10001) is
 * shown. The action callback does the submit and sees its result first; then the listener is told
 * of success (code 0), failure (any other code, or the error as code -1), or a cancel.
 */
public class ArticlePostTask extends AsyncTask<Void, Void, ActionMessage> {

    public interface TougaoActionCallback {
        ActionMessage submit() throws HttpException, ApiException;

        void onResult(boolean success, ActionMessage result);
    }

    public interface TougaoPreviewActionListener {
        void onCancel();

        void onSuccess(ActionMessage result);

        void onFailure(ActionMessage result);
    }

    static final String CHANNEL_ID = "upload";

    private final Context context;
    private final TougaoActionCallback callback;
    private final TougaoPreviewActionListener listener;

    public ArticlePostTask(Context context, TougaoActionCallback callback, TougaoPreviewActionListener listener) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 the builder needs a channel id, so the low-importance "upload" channel is
        // created first; older versions use the builder without one.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "发布", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Ongoing, with an indeterminate bar, since max and progress are both 0.
        builder.setSmallIcon(R.drawable.notification_icon).setContentTitle("正在发布").setOngoing(true).setProgress(0, 0, true);
        manager.notify("10001", 10001, builder.build());
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        try {
            return callback.submit();
        } catch (Exception e) {
            // Any exception, not only the declared ones, becomes an ActionMessage with code -1 and
            // the exception's message, so onPostExecute gets a failure result instead of a crash.
            return new ActionMessage(-1, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(ActionMessage result) {
        // A null result from submit counts as failure and reaches onFailure as null.
        boolean success = result != null && result.getCode() == 0;
        // The callback runs before the notification is removed and before the listener; tag and id
        // match those given to notify.
        callback.onResult(success, result);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel("10001", 10001);
        if (success) {
            listener.onSuccess(result);
        } else {
            listener.onFailure(result);
        }
    }

    @Override
    protected void onCancelled(ActionMessage result) {
        // A cancel skips onPostExecute, so only onCancel is reported and onResult is not called.
        listener.onCancel();
    }
}
