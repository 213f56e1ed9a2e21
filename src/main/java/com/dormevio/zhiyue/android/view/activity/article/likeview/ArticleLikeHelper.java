package com.dormevio.zhiyue.android.view.activity.article.likeview;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * Likes (or, a second time, un-likes) an article on the server. The like view is disabled while
 * the request runs and shows the new state after it; the callback gets whether the user now likes
 * it and the article as the server now has it (on a failure: the state and article as they were).
 */
public class ArticleLikeHelper {

    public interface ArticleLikeHelperCallback {
        void onBegin();

        void onLiked(boolean liked, LikeResult result, Article article);
    }

    private final Context context;
    private final ZhiyueModel zhiyueModel;
    private final View likeView;
    private final ArticleLikeHelperCallback callback;

    public ArticleLikeHelper(Context context, ZhiyueModel zhiyueModel, View likeView, ArticleLikeHelperCallback callback) {
        this.context = context;
        this.zhiyueModel = zhiyueModel;
        this.likeView = likeView;
        this.callback = callback;
    }

    public void like(final Article article, final String type) {
        // The view stays disabled until the answer comes, so a second tap cannot start a second
        // request.
        likeView.setEnabled(false);
        callback.onBegin();
        new AsyncTask<Void, Void, LikeResult>() {
            Exception error;

            @Override
            protected LikeResult doInBackground(Void... params) {
                try {
                    return zhiyueModel.likeArticle(article.getId(), type);
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(LikeResult result) {
                // The view is enabled again first, on failure as well.
                likeView.setEnabled(true);
                if (result == null || result.getCode() != 0) {
                    if (result != null) {
                        ToastUtils.show(context, result.getMessage());
                    } else {
                        ToastUtils.showError(context, error);
                    }
                    // On failure the callback gets the old liked state and the unchanged article.
                    // result is null when the request threw.
                    callback.onLiked(article.isAgreed(), result, article);
                    return;
                }
                // The view's selected state follows the server's answer, not a local toggle.
                likeView.setSelected(result.isLiked());
                callback.onLiked(result.isLiked(), result, result.getArticle());
            }
        }.execute();
    }
}
