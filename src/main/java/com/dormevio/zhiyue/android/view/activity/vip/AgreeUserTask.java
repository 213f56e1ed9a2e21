/*
 * A commit task whose query asks the model to agree with the user the header shows, reading the
 * header's userId when the query runs.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

/**
 * Sends the signed-in user's agree (like) with the shown user.
 */
class AgreeUserTask extends AsyncCommitTask<ActionMessage> {

    final OtherProfileHeaderPresenter parent;

    AgreeUserTask(OtherProfileHeaderPresenter parent) {
        this.parent = parent;
    }

    @Override
    protected void query(QueryResult r) throws Exception {
        r.result = parent.zhiyueModel.agreeUser(parent.userId);
    }
}
