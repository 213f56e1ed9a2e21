/*
 * Finishes the preview activity when its confirm dialog button is clicked. This is the same action
 * TougaoPreviewCloseListener performs.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

class TougaoPreviewFinishClickListener implements ConfirmDialog.ClickListener {
  final TougaoPreviewActivity activity;

  TougaoPreviewFinishClickListener(final TougaoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
