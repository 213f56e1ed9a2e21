/*
 * Shows the agree users and agree count held by the article on the preview activity once a like
 * finishes. It then makes the agree-users view open that article's user list.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.activity.article.likeview.ArticleLikeHelper;

import java.util.List;

class ArticleLikeCallback implements ArticleLikeHelper.ArticleLikeHelperCallback {
  final ArticleLikeClickListener outer;

  ArticleLikeCallback(final ArticleLikeClickListener outer) {
    this.outer = outer;
  }

  @Override
  public void onLiked(boolean success, LikeResult result, final Article article) {
    List<AgreeUser> agreeUsers = article.getAgreeUsers();
    // Values come from the article passed in, not from result, and success is never checked, so
    // this refresh runs on every onLiked call.
    outer.activity.showAgreeUsers(agreeUsers, article.getStat().getAgrees());
    // Each call sets a new listener, which replaces any earlier one on agreeUsersView.
    outer.activity.agreeUsersView.setOnClickListener(new ArticleLikeUsersClickListener(this, article));
  }

  @Override
  public void onBegin() {}
}
