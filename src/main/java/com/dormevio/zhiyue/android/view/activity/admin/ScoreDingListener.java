/*
 * Answers the score ding confirmation dialog the same way. A true purchase calls
 * holder.dingArticle with the owner's isMember and false, and a false purchase is ignored.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.view.widget.ScoreDingDialogFragment;

class ScoreDingListener
    implements ScoreDingDialogFragment.ScoreDingConfirmListener {
  final TougaoPreviewDingResponse owner;

  ScoreDingListener(final TougaoPreviewDingResponse owner) {
    this.owner = owner;
  }

  @Override
  public void onConfirm(boolean purchase) {
    if (purchase) {
      owner.holder.dingArticle(owner.isMember, false);
    }
  }
}
