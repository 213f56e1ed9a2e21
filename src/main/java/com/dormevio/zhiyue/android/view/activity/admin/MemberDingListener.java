/*
 * Answers the member ding confirmation dialog. When purchase is true it calls dingArticle on the
 * owner's holder with the owner's isMember flag and false; otherwise it does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.view.widget.MemberDingDialogFragment;

class MemberDingListener
    implements MemberDingDialogFragment.MemberDingConfirmListener {
  final TougaoPreviewDingResponse owner;

  MemberDingListener(final TougaoPreviewDingResponse owner) {
    this.owner = owner;
  }

  @Override
  public void onConfirm(boolean purchase) {
    if (purchase) {
      owner.holder.dingArticle(owner.isMember, false);
    }
  }
}
