/*
 * Calls BitmapUtils.releaseImages on the view given at construction whenever the dialog it listens
 * to is dismissed, however that dismissal came about.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.DialogInterface;
import android.view.View;

import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;

class TougaoPreviewDialogDismissListener
    implements DialogInterface.OnDismissListener {
  final TougaoPreviewActivity.TougaoPreviewDialogHolder holder;
  final View view;

  TougaoPreviewDialogDismissListener(
      final TougaoPreviewActivity.TougaoPreviewDialogHolder holder,
      final View view) {
    this.holder = holder;
    this.view = view;
  }

  @Override
  public void onDismiss(android.content.DialogInterface dialog) {
    BitmapUtils.releaseImages(view);
  }
}
