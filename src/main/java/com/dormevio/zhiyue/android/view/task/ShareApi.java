/*
 * Wraps two model calls, the daily sign-in and an article share report, each in its own background
 * AsyncCommitTask whose result goes to the given callback.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * The user's daily sign-in.
 */
public class ShareApi {

    /**
     * Package-private and set once in the constructor; both requests call through it from their
     * background query.
     */
    final ZhiyueModel model;

    public ShareApi(ZhiyueModel model) {
        this.model = model;
    }

    public void userSign(AsyncCommitTask.DataLoadCallback callback) {
        new AsyncCommitTask<VoUserSign>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                r.result = model.userSign();
            }
        }.setCallback(callback).execute();
    }

    /** Reports a share of the article (where it went and its text); reward 1 asks for the share reward. */
    public void share(final String articleId, final String platform, final String target, final String text,
                      final String imageUrl, final int reward, AsyncCommitTask.DataLoadCallback callback) {
        // All six arguments go to the model unchanged; the callback receives the ActionMessage it
        // returns.
        new AsyncCommitTask<com.dormevio.zhiyue.android.api.model.meta.ActionMessage>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                r.result = model.shareArticle(articleId, platform, target, text, imageUrl, reward);
            }
        }.setCallback(callback).execute();
    }
}
