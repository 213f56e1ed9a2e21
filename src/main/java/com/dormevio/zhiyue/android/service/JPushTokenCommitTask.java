/*
 * Asynchronous commit task that registers a JPush token through the application's shared model,
 * passing "6" as commitToken's second argument.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.helper.AsyncCommitTask;

class JPushTokenCommitTask extends AsyncCommitTask<ActionMessage> {
    final JPushBroadcastReceiver receiver;
    final String token;

    JPushTokenCommitTask(JPushBroadcastReceiver receiver, String token) {
        this.receiver = receiver;
        this.token = token;
    }

    @Override
    protected void query(AsyncCommitTask<ActionMessage>.QueryResult result) throws Exception {
        try {
            AppLog.trace("JPushBroadcastReceiver", "is do commit JPush token");
            // The model is looked up from the application instance when the query runs, and any
            // exception is caught and ignored.
            ZhiyueApplication.getInstance().getZhiyueModel().commitToken(this.token, "6");
        } catch (Exception e) {
        }
    }
}
