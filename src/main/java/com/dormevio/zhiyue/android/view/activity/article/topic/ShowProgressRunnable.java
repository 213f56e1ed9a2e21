/*
 * Puts the posting activity into its submitting state when run; PostArticleCallback.execute posts
 * it to the activity handler.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

class ShowProgressRunnable implements Runnable {
    final PostArticleCallback owner;

    ShowProgressRunnable(PostArticleCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setSubmitting(true);
    }
}
