/*
 * Updates the preview's comment list after a comment is posted, then collapses the input bar and
 * tells the presenter the comment was posted. With appendLocally false it refreshes the whole
 * list; otherwise it parses the new comment from the result extra and appends it.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentPoster;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentPresenter;

class TougaoPreviewCommentCallback implements CommentPoster.CommentCallback {
  final TougaoPreviewActivity activity;
  final CommentPresenter presenter;

  TougaoPreviewCommentCallback(final TougaoPreviewActivity activity, CommentPresenter presenter) {
    this.activity = activity;
    this.presenter = presenter;
  }

  @Override
  public void onCommentResult(ActionMessage result, boolean success) {
    try {
      if (!activity.commentConfig.appendLocally) {
        activity.commentList.refresh();
      } else if (StringUtils.isNotBlank(result.getExtra())) {
        final ArticleComment comment =
            JsonUtils.Parser.parse(result.getExtra(), ArticleComment.class);
        if (comment != null) {
          // The parsed comment is given the model's current user before it is added.
          comment.setUser(new UserInfo(activity.zhiyueModel.getUser()));
        }
        activity.commentList.addComment(comment);
      }
      activity.commentInput.inputBar.setExpanded(false);
      presenter.onCommentPosted();
    } catch (final ApiException e) {
      e.printStackTrace();
    }
  }
}
