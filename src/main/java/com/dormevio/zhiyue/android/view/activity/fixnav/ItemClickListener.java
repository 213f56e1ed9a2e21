/*
 * Click listener for the footer's collection button: between NBSEventTraceEngine enter and exit
 * calls it forwards the click to its NavClickHandler, then sends a new ChatSender built from the
 * footer's application.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.ChatSender;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ItemClickListener implements View.OnClickListener {
    final FixNavFooter.CollectionButton holder;
    final FixNavFooter footer;
    final NavClickHandler handler;

    ItemClickListener(FixNavFooter.CollectionButton holder, FixNavFooter footer, NavClickHandler handler) {
        super();
        this.holder = holder;
        this.footer = footer;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // Enter is paired with the exit after the send, so the trace brackets the whole click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        handler.handleClick(v);
        (new ChatSender(footer.app)).send();
        NBSEventTraceEngine.onClickEventExit();
    }
}
