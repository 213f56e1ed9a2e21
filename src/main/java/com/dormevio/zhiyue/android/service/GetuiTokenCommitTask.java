/*
 * Asynchronous commit task that sends a Getui push token to the server through the model, with
 * null as commitToken's second argument. It marks the application's token as committed first and
 * stores the returned ActionMessage in the query result.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.helper.AsyncCommitTask;

class GetuiTokenCommitTask extends AsyncCommitTask<ActionMessage> {
    final ZhiyueModel model;
    final GetuiPushMessageService service;
    final String token;

    GetuiTokenCommitTask(GetuiPushMessageService service, ZhiyueModel model, String token) {
        this.service = service;
        this.model = model;
        this.token = token;
    }

    @Override
    protected void query(AsyncCommitTask<ActionMessage>.QueryResult result) throws Exception {
        try {
            AppLog.trace("GetuiPushMessageService", "is do commit getui token");
            ZhiyueApplication.app.setTokenCommitted(true);
            // Any exception is caught and ignored, which leaves result.result unassigned.
            result.result = this.model.commitToken(this.token, null);
        } catch (Exception e) {
        }
    }
}
