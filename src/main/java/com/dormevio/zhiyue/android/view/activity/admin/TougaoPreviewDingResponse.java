/*
 * Handles the reply to a ding request by showing a confirmation dialog with the server message:
 * MemberDingDialogFragment for members and ScoreDingDialogFragment for everyone else. Each
 * dialog's listener calls holder.dingArticle once a purchase is confirmed. Like
 * DingSuccessResponse, the class extends com.okhttplib.a.e with VoDingActionResult as its result
 * class.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.api.model.meta.VoDingActionResult;
import com.dormevio.zhiyue.android.view.widget.MemberDingDialogFragment;
import com.dormevio.zhiyue.android.view.widget.ScoreDingDialogFragment;

import java.io.IOException;

class TougaoPreviewDingResponse extends com.okhttplib.a.e<VoDingActionResult> {
  final TougaoPreviewActivity.TougaoPreviewDialogHolder holder;
  final boolean isMember;

  TougaoPreviewDingResponse(
      final TougaoPreviewActivity.TougaoPreviewDialogHolder holder, boolean isMember) {
    this.holder = holder;
    this.isMember = isMember;
  }

  @Override
  public Class<VoDingActionResult> parserResultBean() {
    return VoDingActionResult.class;
  }

  @Override
  public void onResponse(com.okhttplib.a_2 httpResponse) throws IOException {
    super.onResponse(httpResponse);
    // A null response or missing data shows no dialog. Otherwise a dialog appears whatever the
    // result code is.
    if (httpResponse != null && httpResponse.getData() != null) {
      VoDingActionResult result = (VoDingActionResult) httpResponse.getData();
      if (isMember) {
        MemberDingDialogFragment.newInstance(result.getMessage(), new MemberDingListener(this))
            .show(
                holder.activity.getSupportFragmentManager(),
                "MemberDingDialogFragment");
      } else {
        ScoreDingDialogFragment.newInstance(
                result.getMessage(),
                result.getData() != null ? (String) result.getData().get("url") : "",
                new ScoreDingListener(this))
            .show(
                holder.activity.getSupportFragmentManager(),
                "ScoreDingDialogFragment");
      }
    }
  }
}
