package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.List;

/**
 * Keeps the red packets that following the user gives and shows them on the follow button.
 */
class RedPacketLoadCallback implements AsyncCommitTask.DataLoadCallback {

    final OtherProfileHeaderPresenter parent;

    RedPacketLoadCallback(OtherProfileHeaderPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onBegin() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handle(Exception e, Object result, int option) {
        // A failure or a null result leaves the earlier red packets and the button as they were.
        if (e == null && result != null) {
            // The cast is unchecked: the task must answer with a List of RedPacketData.
            parent.redPackets = (List<RedPacketData>) result;
            parent.updateFollowButton();
        }
    }
}
