/*
 * Opens HelpArticleUsersActivity for one article, reaching the hosting Activity through two outer
 * links: from this listener's ArticleLikeCallback to its ArticleLikeClickListener, and from there
 * to the TougaoPreviewActivity.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.activity.help.HelpArticleUsersActivity;

class ArticleLikeUsersClickListener implements View.OnClickListener {
  final ArticleLikeCallback outer;
  final Article article;

  ArticleLikeUsersClickListener(
      final ArticleLikeCallback outer, final Article article) {
    this.outer = outer;
    this.article = article;
  }

  @Override
  public void onClick(View v) {
    HelpArticleUsersActivity.start(
        outer.outer.activity.getActivity(), article.getId(), 0);
  }
}
