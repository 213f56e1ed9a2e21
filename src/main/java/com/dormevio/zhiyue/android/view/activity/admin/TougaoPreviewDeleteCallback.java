/*
 * Controls the progress bar and the outcome of a delete request on the preview. onBegin shows the
 * bar, and handle hides it before acting on the result.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.async.AsyncActionTask;

class TougaoPreviewDeleteCallback implements AsyncActionTask.AsyncActionCallback {
  final TougaoPreviewActivity.TougaoPreviewDialogHolder holder;

  TougaoPreviewDeleteCallback(
      final TougaoPreviewActivity.TougaoPreviewDialogHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onBegin() {
    // The progress bar shows while the request runs.
    holder.activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
  }

  @Override
  public void handle(Exception e, ActionMessage result) {
    holder.activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    // An exception or a null result shows an error toast, and a non-zero code shows the server
    // message. Only code 0 sets deleted, shows the success toast and finishes the activity.
    if (e != null || result == null) {
      ToastUtils.showError(holder.activity.getActivity(), e);
    } else if (result.getCode() != 0) {
      ToastUtils.show(holder.activity.getActivity(), result.getMessage());
    } else {
      holder.activity.deleted = true;
      ToastUtils.show(holder.activity.getActivity(), "删除成功");
      holder.activity.finish();
    }
  }
}
