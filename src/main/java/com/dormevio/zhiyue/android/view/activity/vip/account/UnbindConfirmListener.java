package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.vip.CommitRetryHandler;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;
import com.dormevio.zhiyue.android.view.task.TaskQueue;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/**
 * The unbind was confirmed: the card is unbound on the server; the screen then shows the account
 * again, or the server's message when it refused.
 */
class UnbindConfirmListener implements ConfirmDialog.ClickListener {

    final UnbindCardClickListener parent;

    UnbindConfirmListener(UnbindCardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The unbind carries no parameters. This one task object goes to the server, and on
        // failure into the queue.
        final TaskQueue.Task task = new TaskQueue.Task("account/unbind", new java.util.HashMap<String, String>());
        new AsyncCommitTask<ActionMessage>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                r.result = ZhiyueApplication.getInstance().getZhiyueModel().commit(task);
            }
        }.setCallback(new AsyncCommitTask.DataLoadCallback() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, Object result, int flag) {
                ActionMessage message = (ActionMessage) result;
                // Success needs no exception and code 0; then the account is loaded again.
                if (e == null && message != null && message.getCode() == 0) {
                    parent.activity.loadAccountInfo();
                } else if (e != null) {
                    // The unbind did not reach the server: it waits in the queue, a popup sends it again.
                    TaskQueue.pending.add(task);
                    new CommitRetryHandler(parent.activity).onCommitFailed(parent.activity.getString(R.string.commit_retrying), task);
                } else {
                    // Reached only with no exception: the server's message, or the text "null"
                    // when no message came.
                    ToastUtils.show(parent.activity, message != null ? message.getMessage() : String.valueOf(e));
                }
            }
        }).execute();
    }
}
