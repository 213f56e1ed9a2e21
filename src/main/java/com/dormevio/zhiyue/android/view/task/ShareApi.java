package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * The user's daily sign-in.
 */
public class ShareApi {

    final ZhiyueModel model;

    public ShareApi(ZhiyueModel model) {
        this.model = model;
    }

    public void userSign(AsyncCommitTask.DataLoadCallback callback) {
        new AsyncCommitTask<VoUserSign>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                r.result = model.userSign();
            }
        }.setCallback(callback).execute();
    }
}
