/*
 * Asynchronous commit task that registers a Baidu push token with the server through the model,
 * passing "1" as commitToken's second argument. The returned ActionMessage is stored in the query
 * result.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.helper.AsyncCommitTask;

class BaiduTokenCommitTask extends AsyncCommitTask<ActionMessage> {
    final ZhiyueModel model;
    final BaiduMessageBroadcastReceiver receiver;
    final String token;

    BaiduTokenCommitTask(BaiduMessageBroadcastReceiver receiver, ZhiyueModel model, String token) {
        this.receiver = receiver;
        this.model = model;
        this.token = token;
    }

    @Override
    protected void query(AsyncCommitTask<ActionMessage>.QueryResult result) throws Exception {
        try {
            AppLog.trace("BaiduZhiyuePushReceiver", "is do commit baidu token");
            // The committed flag is set before the request is issued, so it is already true while
            // commitToken runs.
            ZhiyueApplication.app.setTokenCommitted(true);
            // Any exception from commitToken is caught and ignored, which leaves result.result
            // unassigned.
            result.result = this.model.commitToken(this.token, "1");
        } catch (Exception e) {
        }
    }
}
