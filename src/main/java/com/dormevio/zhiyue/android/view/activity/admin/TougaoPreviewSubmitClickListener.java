/*
 * On click, starts a TougaoPreviewSubmitTask and passes it this listener, which carries the
 * activity, text and callback given at construction.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.async.AsyncActionTask;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

class TougaoPreviewSubmitClickListener implements ConfirmDialog.ClickListener {
  final TougaoPreviewActivity activity;
  final String text;
  final AsyncActionTask.AsyncActionCallback callback;

  TougaoPreviewSubmitClickListener(
      final TougaoPreviewActivity activity,
      String text,
      AsyncActionTask.AsyncActionCallback callback) {
    this.activity = activity;
    this.text = text;
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {

    // Each click creates and starts its own task.
    new TougaoPreviewSubmitTask(this).execute();
  }
}
