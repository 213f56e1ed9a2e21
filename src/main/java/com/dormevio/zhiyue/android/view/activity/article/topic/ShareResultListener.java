/*
 * Reacts to the outcome of sharing an article. A success reports the share through ShareApi with
 * the article id, the target and the share text. A failed or unknown outcome sets RESULT_OK on the
 * activity and then calls the failure or cancel handler.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.share.ArticleShareRegistry;
import com.dormevio.zhiyue.android.utils.share.ShareArticle;
import com.dormevio.zhiyue.android.view.task.ShareApi;

    class ShareResultListener implements ArticleShareRegistry.ShareStatusListener {
        final SubjectPostActivity activity;
        final String text;

        ShareResultListener(SubjectPostActivity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void onShareSuccess(ShareArticle data) {
            // Success does not set an activity result here, unlike the other two outcomes.
            new ShareApi(ZhiyueApplication.app.getModel()).share(data.getArticleId(),
                    "", data.getTarget(), text, null, 1, new ShareApiCallback(this));
        }

        @Override
        public void onShareFailed(ShareArticle data) {
            activity.setResult(Activity.RESULT_OK);
            SubjectPostActivity.onShareFailure(activity);
        }

        @Override
        public void onShareUnknown(ShareArticle data) {
            activity.setResult(Activity.RESULT_OK);
            SubjectPostActivity.onShareCancel(activity);
        }

    }
