/*
 * Passes each outcome of an article post to TougaoPreviewActivity by updating the upload tracker
 * entry for clipId, calling reportPostResult and running a finish step. Cancel and failure call
 * onPostFinished with codes 1 and 3. Success instead calls finishWithResult with code 2.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.view.async.ArticlePostTask;

class TougaoPostCallback
    implements ArticlePostTask.TougaoPreviewActionListener {
  final TougaoPreviewActivity activity;

  TougaoPostCallback(final TougaoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    // The tracker is touched on cancel and on success only when shouldTrackUpload is true.
    if (activity.shouldTrackUpload()) {
      activity.uploadTracker.markState(1, activity.clipId);
    }
    activity.notificationManager.cancel(
        "10001",
        10001);
    activity.reportPostResult(
        activity.tougaoDraft, 1, null);
    activity.onPostFinished(1);
  }

  @Override
  public void onSuccess(ActionMessage result) {
    if (activity.shouldTrackUpload()) {
      activity.uploadTracker.markDone(activity.clipId);
    }
    // When result is not a TougaoActionMessage, articleId keeps its earlier value, and that
    // earlier value is what finishWithResult and the report receive.
    if (result instanceof TougaoActionMessage)
      activity.articleId = ((TougaoActionMessage) result).data.itemId;
    activity.finishWithResult(2, activity.articleId);
    activity.reportPostResult(
        activity.tougaoDraft,
        2,
        result.getExtra());
  }

  @Override
  public void onFailure(ActionMessage result) {
    TougaoPreviewActivity.handleFailure(activity, result);
    activity.onPostFinished(3);
    activity.reportPostResult(
        activity.tougaoDraft, 3, null);
  }
}
