/*
 * Sends a comment in the background: any images are uploaded first, then the comment goes to the
 * given route with the uploaded images' id, and the answer is handled on the main thread. Only an
 * accepted comment (code 0) reaches the callback, always with success true. An exception, or an
 * answer with a non-zero code, is shown as a toast instead and the callback is not called.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.service.draft.DraftPostBuilder;
import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.util.List;

/**
 * Posts a comment in the background; the callback gets the server's answer (an error or a refusal
 * is shown as a toast).
 */
public class CommentPoster {

    public interface CommentCallback {
        void onCommentResult(ActionMessage result, boolean success);
    }

    private final Activity activity;
    private final ZhiyueModel zhiyueModel;
    private final CommentCallback callback;

    public CommentPoster(Activity activity, ZhiyueModel zhiyueModel, CommentCallback callback) {
        this.activity = activity;
        this.zhiyueModel = zhiyueModel;
        this.callback = callback;
    }

    /**
     * A text-only comment on an article, sent on the "comment/post" route with no images.
     */
    public void post(String articleId, String text) {
        post("comment/post", articleId, text, null);
    }

    /** Posts on the route (an article's or an order's) with the images, uploaded first. */
    public void post(final String route, final String id, final String text, final List<ImageDraftImpl> images) {
        new AsyncTask<Void, Void, ActionMessage>() {
            Exception error;

            @Override
            protected ActionMessage doInBackground(Void... params) {
                try {
                    DraftPostBuilder builder = new DraftPostBuilder();
                    // A non-null answer from the upload is returned as the result in place of
                    // posting, so the comment is not sent and onPostExecute handles it like a
                    // server answer; builder.imageId is read only after the upload has finished.
                    ActionMessage failed = builder.uploadImages(zhiyueModel, images);
                    return failed != null ? failed : zhiyueModel.postComment(route, id, text, builder.imageId);
                } catch (Exception e) {
                    // The field keeps the cause for onPostExecute, which runs on the main thread;
                    // a null result is the sign that error is set.
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ActionMessage result) {
                if (result == null) {
                    ToastUtils.showError(activity, error);
                } else if (result.getCode() != 0) {
                    ToastUtils.show(activity, result.getMessage());
                } else {
                    callback.onCommentResult(result, true);
                }
            }
        }.execute();
    }
}
