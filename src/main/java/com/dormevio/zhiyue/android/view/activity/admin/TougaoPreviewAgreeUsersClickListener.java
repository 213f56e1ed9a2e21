/*
 * Starts HelpArticleUsersActivity from the hosting Activity with the id of activity.article. The
 * id is read at click time, so a later change to article is picked up.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

class TougaoPreviewAgreeUsersClickListener implements View.OnClickListener {
  final TougaoPreviewActivity activity;

  TougaoPreviewAgreeUsersClickListener(final TougaoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    com.dormevio.zhiyue.android.view.activity.help.HelpArticleUsersActivity.start(
        activity.getActivity(), activity.article.getId(), 0);
  }
}
