/*
 * Handles a tap on a general message row by discarding the adapter's current selection state and
 * then delegating to onMessageClick with the bound message and position; the holder serves only as
 * the route to that adapter via outer.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearAndProcessMessageListener implements View.OnClickListener {
    final MessageListAdapter.GeneralMessageHolder holder;
    final Message message;
    final int position;

    ClearAndProcessMessageListener(MessageListAdapter.GeneralMessageHolder holder, Message message, int position) {
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Reset and clear run before onMessageClick, so that handler never sees a selection left
        // over from before the tap; a null helper or list is just skipped.
        if (holder.outer.actionHelper != null) {
            holder.outer.actionHelper.reset();
        }
        if (holder.outer.selectedItems != null) {
            holder.outer.selectedItems.clear();
        }
        holder.outer.onMessageClick(message, position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
