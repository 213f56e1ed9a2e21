/*
 * Handles the reply to a ding or undo request. A code of "0" shows a DingSuccessDialogFragment
 * whose text depends on isUndo and, for members, updates the article's ding clip. Any other code
 * shows the server message instead. The class extends com.okhttplib.a.e, names VoDingActionResult
 * as its result class in parserResultBean, and reads the parsed object from getData after the
 * super onResponse call.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoDingActionResult;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.DingSuccessDialogFragment;

import java.io.IOException;

class DingSuccessResponse extends com.okhttplib.a.e<VoDingActionResult> {
  final TougaoPreviewActivity.TougaoPreviewDialogHolder holder;
  final boolean isUndo;
  final boolean isMember;

  DingSuccessResponse(
      final TougaoPreviewActivity.TougaoPreviewDialogHolder holder,
      boolean isUndo,
      boolean isMember) {
    this.holder = holder;
    this.isUndo = isUndo;
    this.isMember = isMember;
  }

  @Override
  public Class<VoDingActionResult> parserResultBean() {
    return VoDingActionResult.class;
  }

  @Override
  public void onResponse(com.okhttplib.a_2 httpResponse) throws IOException {
    super.onResponse(httpResponse);
    // A null response, or one with no data, ends the call with no dialog and no message.
    if (httpResponse != null && httpResponse.getData() != null) {
      VoDingActionResult voDingActionResult = (VoDingActionResult) httpResponse.getData();
      if (StringUtils.equals(voDingActionResult.getCode(), "0")) {
        // For example, with isUndo false the dialog text is the ding_success string followed by an
        // exclamation mark; with isUndo true it is unding_success unchanged.
        DingSuccessDialogFragment dingSuccessDialogFragment =
            isUndo
                ? DingSuccessDialogFragment.newInstance(
                    holder.activity.getString(R.string.unding_success))
                : DingSuccessDialogFragment.newInstance(
                    holder.activity.getString(R.string.ding_success) + "!");
        dingSuccessDialogFragment.show(
            holder.activity.getSupportFragmentManager(), "dingSuccessDialogFragment");

        // Only members get a ding clip change: an undo sets it to an empty string, and a ding sets
        // it to the article's clip id.
        if (isMember) {
          if (isUndo) {
            holder.article.setDingClip("");
          } else {
            holder.article.setDingClip(holder.article.getClipId());
          }
        }

      } else {
        holder.activity.showMessage(voDingActionResult.getMessage());
      }
    }
  }
}
