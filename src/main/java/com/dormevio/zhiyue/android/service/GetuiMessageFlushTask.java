/*
 * Listener that runs when app initialisation ends and replays the Getui transmit messages queued
 * on the service. Each one is passed to onReceiveMessageData with its stored context.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;

class GetuiMessageFlushTask extends AppInitRegistry.AppInitListener {
    final GetuiPushMessageService service;

    GetuiMessageFlushTask(GetuiPushMessageService service) {
        this.service = service;
    }

    // Replays the message data queued before initialisation ended, then unregisters.
    @Override
    public void doEnd() {
        AppLog.d("GetuiPushMessageService", "GetuiPushMessageService onReceiveMessageData doEnd ");
        super.doEnd();
        for (GetuiPushMessageService.GetuiPendingMessage pending : this.service.pendingMessages) {
            // Null entries are skipped rather than replayed.
            if (pending != null) {
                this.service.onReceiveMessageData(pending.getContext(), pending.getTransmitMessage());
            }
        }
        // Emptying the list after replay means each queued message is delivered once.
        this.service.pendingMessages.clear();
        AppInitRegistry.getInstance().unregister(this.service.appInitListener);
    }
}
