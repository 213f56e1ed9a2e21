/*
 * Waits on app initialisation for MiPushBroadcastReceiver, then passes each click queued in the
 * receiver's clickList back through the receiver's own click handler.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;

class MiPushClickCallback extends AppInitRegistry.AppInitListener {
    final MiPushBroadcastReceiver receiver;

    MiPushClickCallback(MiPushBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    // Replays the clicks queued before initialisation ended, then unregisters.
    @Override
    public void doEnd() {
        super.doEnd();
        AppLog.d("MiPushBroadcastReceiver", "mipush onNotificationMessageClicked doEnd");
        // Null entries in the queue are skipped rather than passed to the handler.
        for (MiPushBroadcastReceiver.PendingMessage pending : receiver.clickList) {
            if (pending != null) {
                receiver.onNotificationMessageClicked(pending.getContext(), pending.getMessage());
            }
        }
        // Emptied only after the loop, so that the clicks just handled cannot be replayed.
        receiver.clickList.clear();
        AppInitRegistry.getInstance().unregister(receiver.clickAppInitImp);
    }
}
