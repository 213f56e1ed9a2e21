/*
 * Listener that runs when app initialisation ends and feeds each broadcast queued on the receiver
 * back into onReceive, using its stored context and intent.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;

class MessageFlushTask extends AppInitRegistry.AppInitListener {
    final MessageBroadcastReceiver receiver;

    MessageFlushTask(MessageBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    // Replays the broadcasts queued before initialisation ended, then unregisters.
    @Override
    public void doEnd() {
        AppLog.d("MessageBroadcastReceiver", "MessageBroadcastReceiver onReceive doEnd ");
        super.doEnd();
        for (MessageBroadcastReceiver.PendingReceive pending : this.receiver.pendingReceives) {
            // Null entries are skipped.
            if (pending != null) {
                this.receiver.onReceive(pending.getContext(), pending.getIntent());
            }
        }
        // Emptying the list after replay means each queued broadcast is handled once.
        this.receiver.pendingReceives.clear();
        AppInitRegistry.getInstance().unregister(this.receiver.appInitListener);
    }
}
