/*
 * Clickable text span on a red-packet message that opens its stored text through
 * H5PageLauncher.openArticle, throttling taps per span instance.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.text.style.ClickableSpan;
import android.view.View;

import com.dormevio.zhiyue.android.utils.H5PageLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserProfileSpanListener extends ClickableSpan {
    final MessageListAdapter.RedPacketMessageHolder holder;
    final String text;

    /**
     * Starts at 0, so the first tap on a real clock passes the one-second check; it is updated
     * only when a tap is accepted.
     */
    long lastClickTime = 0;

    UserProfileSpanListener(MessageListAdapter.RedPacketMessageHolder holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // Ignore repeated clicks within one second
        long cur = System.currentTimeMillis();
        // A tap also passes when the clock reads at or before the stored time; e.g. stored 5000, a
        // tap at 5400 is dropped and one at 6000 opens the page.
        if (cur <= lastClickTime || cur - lastClickTime >= 1000) {
            new H5PageLauncher(holder.outer.activity).openArticle(text, false, 1);
            lastClickTime = cur;
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
