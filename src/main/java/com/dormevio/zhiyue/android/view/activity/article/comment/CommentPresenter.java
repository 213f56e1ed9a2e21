/*
 * Shows a fixed success toast on the given activity once a comment has been posted.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;

import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * Tells the user about their comment.
 */
public class CommentPresenter {
    private final Activity activity;

    public CommentPresenter(Activity activity) {
        this.activity = activity;
    }

    public void onCommentPosted() {
        ToastUtils.show(activity, "评论成功");
    }
}
