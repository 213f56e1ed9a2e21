package com.dormevio.zhiyue.android.view.helper;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

/**
 * Loads the red packets that following the user gives (a List of RedPacketData as the result).
 */
public class RedPacketLoadTask extends AsyncCommitTask<Object> {

    private final ZhiyueModel model;
    private final String userId;

    public RedPacketLoadTask(ZhiyueModel model, String userId) {
        this.model = model;
        this.userId = userId;
    }

    @Override
    protected void query(QueryResult r) throws Exception {
        // If getRedPackets throws, r.result stays unset and the exception leaves query.
        r.result = model.getRedPackets(userId);
    }
}
