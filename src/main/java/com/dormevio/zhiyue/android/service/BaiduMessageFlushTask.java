/*
 * Listener that, when app initialisation ends, hands each queued Baidu message back to the
 * receiver's onMessage together with its stored context and extra.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;

class BaiduMessageFlushTask extends AppInitRegistry.AppInitListener {
    final BaiduMessageBroadcastReceiver receiver;

    BaiduMessageFlushTask(BaiduMessageBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    // Replays the messages queued before initialisation ended, then unregisters.
    @Override
    public void doEnd() {
        super.doEnd();
        AppLog.d("BaiduZhiyuePushReceiver", "baidu onMessage doEnd");
        for (BaiduMessageBroadcastReceiver.BaiduPendingPush pending : this.receiver.messList) {
            // Null entries are skipped.
            if (pending != null) {
                this.receiver.onMessage(pending.getContext(), pending.getMessage(), pending.getExtra());
            }
        }
        // Emptying the queue after replay means each queued message is delivered once.
        this.receiver.messList.clear();
        AppInitRegistry.getInstance().unregister(this.receiver.messAppInitImp);
    }
}
