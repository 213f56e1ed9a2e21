/*
 * Runs when the owner accepts the delete confirmation: a commit task calls the model's ad
 * deletion, and its callback either shows a failure toast or clears the ad from the header.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/**
 * Deletes the owner's profile ad once confirmed; the header goes back to the plain background and
 * the add-ad row.
 */
class AdDeleteConfirmListener implements ConfirmDialog.ClickListener {

    final OtherProfileHeaderPresenter parent;

    AdDeleteConfirmListener(OtherProfileHeaderPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        new AsyncCommitTask<ActionMessage>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                r.result = parent.zhiyueModel.deleteUserAd();
            }
        }.setCallback(new AsyncCommitTask.DataLoadCallback() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, Object result, int option) {
                ActionMessage message = (ActionMessage) result;
                // An exception, a missing reply or a nonzero code all count as failure, and the
                // header is then left as it was.
                if (e != null || message == null || message.getCode() != 0) {
                    ToastUtils.showToast(parent.activity, "删除失败");
                } else {
                    // Binding null is how the header drops the ad, and it happens only after the
                    // server reports code 0.
                    parent.bindAd(null);
                }
            }
        }).execute();
    }
}
