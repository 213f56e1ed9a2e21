/*
 * Turns the result of a block request into a toast on the preview activity.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.async.ReportTask;

class TougaoPreviewBlockCallback implements ReportTask.ReportCallback {
  final TougaoPreviewActivity.TougaoPreviewDialogHolder holder;

  TougaoPreviewBlockCallback(final TougaoPreviewActivity.TougaoPreviewDialogHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onBlockResult(ReportTask.ReportResult reportResult) {
    // Success needs all three conditions: no exception, a non-null action message and code 0. Any
    // other case, including a null message, shows the failure toast.
    if (reportResult.e == null
        && reportResult.actionMessage != null
        && reportResult.actionMessage.getCode() == 0)
      ToastUtils.show(
          holder.activity.getActivity(), "屏蔽成功。你不会再看到该作者的帖子。");
    else ToastUtils.show(holder.activity.getActivity(), "屏蔽失败。请稍后重试。");
  }
}
