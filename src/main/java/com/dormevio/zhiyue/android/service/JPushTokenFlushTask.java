/*
 * Listener that runs when app initialisation ends and passes each JPush token queued on the
 * receiver to dispatchToken.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;

class JPushTokenFlushTask extends AppInitRegistry.AppInitListener {
    final JPushBroadcastReceiver receiver;

    JPushTokenFlushTask(JPushBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    // Replays the tokens queued before initialisation ended, then unregisters.
    @Override
    public void doEnd() {
        super.doEnd();
        AppLog.d("JPushBroadcastReceiver", "JPush onToken doEnd");
        for (String token : this.receiver.tokenPendingList) {
            // Tokens that isNotBlank rejects are dropped instead of dispatched.
            if (StringUtils.isNotBlank(token)) {
                this.receiver.dispatchToken(token);
            }
        }
        // Emptying the list after replay means each queued token is dispatched once.
        this.receiver.tokenPendingList.clear();
        AppInitRegistry.getInstance().unregister(this.receiver.tokenAppInitListener);
    }
}
