package com.dormevio.zhiyue.android.view.task;

import android.content.Context;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.async.ArticlePostTask;

import org.apache.http.HttpException;

/**
 * ArticlePostTask under the names the help screen gives its two callbacks: the post runs in the
 * background under the upload notification, then the listener hears of the cancel, the failure
 * or the success, as the names say.
 */
public class TougaoPostTask extends ArticlePostTask {

    public interface TougaoActionCallback {
        ActionMessage submitPost() throws HttpException, ApiException;

        void onPostFinished(boolean isSuccess, ActionMessage resp);
    }

    public interface TougaoPreviewActionListener {
        void onPostCancelled();

        void onPostFailed(ActionMessage resp);

        void onPostSucceeded(ActionMessage resp);
    }

    /**
     * Adapts this class's two callback interfaces onto the base class's same-named nested ones.
     * Each call is forwarded argument for argument, with no other work.
     */
    public TougaoPostTask(Context context, final TougaoActionCallback callback, final TougaoPreviewActionListener listener) {
        // The nested types share simple names with this class's own. Qualifying them with
        // ArticlePostTask is what picks the base class's interfaces.
        super(context, new ArticlePostTask.TougaoActionCallback() {
            @Override
            public ActionMessage submit() throws HttpException, ApiException {
                return callback.submitPost();
            }

            @Override
            public void onResult(boolean success, ActionMessage result) {
                callback.onPostFinished(success, result);
            }
        }, new ArticlePostTask.TougaoPreviewActionListener() {
            @Override
            public void onCancel() {
                listener.onPostCancelled();
            }

            @Override
            public void onSuccess(ActionMessage result) {
                listener.onPostSucceeded(result);
            }

            @Override
            public void onFailure(ActionMessage result) {
                listener.onPostFailed(result);
            }
        });
    }
}
