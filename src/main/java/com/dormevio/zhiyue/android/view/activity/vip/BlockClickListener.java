/*
 * Toggles the shown user's blacklist state from the user info popup: the popup closes, a commit
 * task calls block or unblock, and only a successful reply flips the header's blockedState and
 * refreshes its message button.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;
import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * Puts the user on the signed-in user's blacklist, or takes them off it; the message button
 * follows.
 */
class BlockClickListener implements View.OnClickListener {

    final OtherProfileHeaderPresenter parent;

    BlockClickListener(OtherProfileHeaderPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed only if one exists.
        if (parent.userInfoPopup != null) {
            parent.userInfoPopup.dismiss();
        }
        // The direction is fixed before the task starts, so the reply is applied to the action
        // that was requested even if blockedState changes meanwhile.
        final boolean block = !parent.blockedState;
        new AsyncCommitTask<ActionMessage>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                r.result = block ? parent.zhiyueModel.blockUser(parent.userId)
                        : parent.zhiyueModel.unblockUser(parent.userId);
            }
        }.setCallback(new AsyncCommitTask.DataLoadCallback() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, Object result, int option) {
                ActionMessage message = (ActionMessage) result;
                if (e != null || message == null || message.getCode() != 0) {
                    // On failure the server's own message is shown when a reply exists, and
                    // blockedState stays as it was.
                    ToastUtils.showToast(parent.activity, message != null ? message.getMessage() : "操作失败");
                    return;
                }
                parent.blockedState = block;
                parent.updateMessageButton();
                ToastUtils.showToast(parent.activity, block ? "已加入黑名单" : "已取消黑名单");
            }
        }).execute();
    }
}
