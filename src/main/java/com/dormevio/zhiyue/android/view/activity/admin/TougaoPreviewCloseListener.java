/*
 * Closes the preview activity with finish when the confirm dialog button bound to this listener is
 * clicked.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

class TougaoPreviewCloseListener implements ConfirmDialog.ClickListener {
  final TougaoPreviewActivity activity;

  TougaoPreviewCloseListener(final TougaoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
