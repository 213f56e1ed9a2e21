/*
 * Uploads an XG registration token to the server through the application's ZhiyueModel, as the
 * query step of an AsyncCommitTask.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

class XGTokenCommitTask extends AsyncCommitTask<ActionMessage> {
    final XGPushBroadcastReceiver receiver;
    final String token;

    XGTokenCommitTask(XGPushBroadcastReceiver receiver, String token) {
        this.receiver = receiver;
        this.token = token;
    }

    @Override
    protected void query(AsyncCommitTask.QueryResult result) throws Exception {
        try {
            AppLog.trace("XGPushBroadcastReceiver", "is do commit XGPush token");
            ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
            // Passes "7" as the second argument, where the MiPush receiver passes "2". The
            // returned ActionMessage is not read and result is left untouched, so the task reports
            // no upload outcome.
            model.commitToken(token, "7");
        } catch (Exception e) {
        }
    }
}
