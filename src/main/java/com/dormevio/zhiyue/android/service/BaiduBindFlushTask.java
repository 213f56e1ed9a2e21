/*
 * Listener that runs once app initialisation ends and drains the receiver's queued bind calls.
 * Each queued call is fed back into the receiver's onBind with its stored context, error code, app
 * id, user id, channel id and request id.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;

class BaiduBindFlushTask extends AppInitRegistry.AppInitListener {
    final BaiduMessageBroadcastReceiver receiver;

    BaiduBindFlushTask(BaiduMessageBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    // Replays the bind callbacks queued before initialisation ended, then unregisters.
    @Override
    public void doEnd() {
        super.doEnd();
        AppLog.d("BaiduZhiyuePushReceiver", "baidu onBind doEnd ");
        AppLog.trace("xxx", "baidu onBind doEnd");
        for (BaiduMessageBroadcastReceiver.BaiduPendingPush pending : this.receiver.bindList) {
            // Null slots in the queue are skipped rather than replayed.
            if (pending != null) {
                this.receiver.onBind(pending.getContext(), pending.getErrorCode(), pending.getAppid(),
                        pending.getUserId(), pending.getChannelId(), pending.getRequestId());
            }
        }
        // Emptying the queue after the loop means each queued bind is replayed once.
        this.receiver.bindList.clear();
        AppInitRegistry.getInstance().unregister(this.receiver.bindAppInitImp);
    }
}
