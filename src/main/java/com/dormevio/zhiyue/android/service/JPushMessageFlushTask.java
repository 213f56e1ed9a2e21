/*
 * Listener that runs when app initialisation ends and passes each JPush message queued on the
 * receiver to dispatchMessage.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;

class JPushMessageFlushTask extends AppInitRegistry.AppInitListener {
    final JPushBroadcastReceiver receiver;

    JPushMessageFlushTask(JPushBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    // Replays the messages queued before initialisation ended, then unregisters.
    @Override
    public void doEnd() {
        super.doEnd();
        AppLog.d("JPushBroadcastReceiver", "JPush onMessage doEnd");
        for (String message : this.receiver.messList) {
            // Messages that isNotBlank rejects are dropped rather than dispatched.
            if (StringUtils.isNotBlank(message)) {
                this.receiver.dispatchMessage(message);
            }
        }
        // Emptying the list after replay means each queued message is dispatched once.
        this.receiver.messList.clear();
        AppInitRegistry.getInstance().unregister(this.receiver.messAppInitImp);
    }
}
