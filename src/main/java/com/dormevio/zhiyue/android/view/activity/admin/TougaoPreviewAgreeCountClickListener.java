/*
 * On click, opens HelpArticleUsersActivity for the preview activity's article, passing 0 as the
 * third argument. This is the same call the agree-users listener makes.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

class TougaoPreviewAgreeCountClickListener implements View.OnClickListener {
  final TougaoPreviewActivity activity;

  TougaoPreviewAgreeCountClickListener(final TougaoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    com.dormevio.zhiyue.android.view.activity.help.HelpArticleUsersActivity.start(
        activity.getActivity(), activity.article.getId(), 0);
  }
}
