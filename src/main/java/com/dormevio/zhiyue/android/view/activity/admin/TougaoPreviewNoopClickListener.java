/*
 * A confirm dialog listener whose onClick does nothing, for a button that leaves the preview
 * activity untouched.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

class TougaoPreviewNoopClickListener implements ConfirmDialog.ClickListener {
  final TougaoPreviewActivity activity;

  TougaoPreviewNoopClickListener(final TougaoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {}
}
