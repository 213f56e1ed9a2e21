/*
 * Asynchronous commit task that commits a token through the model with null as commitToken's
 * second argument. Unlike the Getui and Baidu variants, it does not set the application's
 * token-committed flag.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.helper.AsyncCommitTask;

class MessageTokenCommitTask extends AsyncCommitTask<ActionMessage> {
    final ZhiyueModel model;
    final MessageBroadcastReceiver receiver;
    final String token;

    MessageTokenCommitTask(MessageBroadcastReceiver receiver, ZhiyueModel model, String token) {
        this.receiver = receiver;
        this.model = model;
        this.token = token;
    }

    @Override
    protected void query(AsyncCommitTask<ActionMessage>.QueryResult result) throws Exception {
        try {
            AppLog.i("MessageBroadcastReceiver", " is do commit getui token");
            // Any exception is caught and ignored, which leaves result.result unassigned.
            result.result = this.model.commitToken(this.token, null);
        } catch (Exception e) {
        }
    }
}
