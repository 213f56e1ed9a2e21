/*
 * Replays XG messages that arrived before application init reached stage 1, once AppInitRegistry
 * calls doEnd.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;

class XGMessageCallback extends AppInitRegistry.AppInitListener {
    final XGPushBroadcastReceiver receiver;

    XGMessageCallback(XGPushBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void doEnd() {
        super.doEnd();

        AppLog.d("XGPushBroadcastReceiver", "XGPush onMessage doEnd");

        // Iterates a snapshot of the copy-on-write list. Each non-blank message goes back through
        // handleMessage, which queues it once init has reached stage 1.
        for (String message : receiver.messList) {
            if (StringUtils.isNotBlank(message)) {
                receiver.handleMessage(message);
            }
        }

        // Clearing and unregistering keep the same messages from being replayed a second time.
        receiver.messList.clear();
        AppInitRegistry.getInstance().unregister(receiver.messAppInitImp);
    }
}
