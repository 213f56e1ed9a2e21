/*
 * Resets the comment input when the emoticon editor closes. It updates the soft input for the text
 * view, clears and hides the input, hides the emoticon panel, and empties false_text.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ViewFocusUtils;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;

class TougaoPreviewEmoticonListener implements EmoticonTextEdit.EmoticonEditListener {
  final TougaoPreviewActivity activity;

  TougaoPreviewEmoticonListener(final TougaoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onEditorClosed() {
    ViewFocusUtils.updateSoftInput(activity.findViewById(R.id.text), activity.getActivity(), true);
    activity.commentInput.clear();

    activity.commentInput.showSoftInput(false);

    activity.showEmoticons(false);

    // Clearing false_text and restoring the reply-owner hint returns the input bar to its empty
    // state.
    activity.findViewById(R.id.text).setFocusable(false);
    ((EmoticonTextEdit) activity.findViewById(R.id.false_text)).setText("");
    ((EmoticonTextEdit) activity.findViewById(R.id.false_text))
        .setHint(activity.getString(R.string.hint_reply_owner));
  }
}
