/*
 * Dismisses the holder's dialog on click. The dialog is read from the holder at click time, so it
 * must be set before any click happens.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

class TougaoPreviewDismissClickListener implements View.OnClickListener {
  final TougaoPreviewActivity.TougaoPreviewDialogHolder holder;

  TougaoPreviewDismissClickListener(
      final TougaoPreviewActivity.TougaoPreviewDialogHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.dialog.dismiss();
  }
}
