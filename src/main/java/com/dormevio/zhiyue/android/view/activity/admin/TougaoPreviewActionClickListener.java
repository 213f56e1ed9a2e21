/*
 * Opens the activity's action menu whenever the view this listener is attached to is clicked.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

class TougaoPreviewActionClickListener implements View.OnClickListener {
  final TougaoPreviewActivity activity;

  TougaoPreviewActionClickListener(final TougaoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.showActionMenu();
  }
}
