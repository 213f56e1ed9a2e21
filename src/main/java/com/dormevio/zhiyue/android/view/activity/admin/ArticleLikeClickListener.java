/*
 * On a click, likes the preview activity's article through an ArticleLikeHelper built from the
 * activity's application context, model and like container, with an ArticleLikeCallback that
 * reports back to the same activity.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.activity.article.likeview.ArticleLikeHelper;

class ArticleLikeClickListener implements View.OnClickListener {
  final TougaoPreviewActivity activity;
  final Article article;

  ArticleLikeClickListener(final TougaoPreviewActivity activity, Article article) {
    this.activity = activity;
    this.article = article;
  }

  @Override
  public void onClick(View v) {
    // Each click builds its own helper and callback, so no helper state is shared between clicks.
    new ArticleLikeHelper(
            activity.getApplicationContext(),
            activity.zhiyueModel,
            activity.likeContainer,
            new ArticleLikeCallback(this))
        .like(article, "0");
  }
}
