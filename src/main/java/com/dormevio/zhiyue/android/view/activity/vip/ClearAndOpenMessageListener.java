/*
 * Click handler for a general message row: it resets the owning adapter's action helper, empties
 * its selected items, then passes the message and row position to the adapter's onMessageClick,
 * reaching all three through the holder's outer field.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearAndOpenMessageListener implements View.OnClickListener {
    final MessageListAdapter.GeneralMessageHolder holder;
    final Message message;
    final int position;

    ClearAndOpenMessageListener(MessageListAdapter.GeneralMessageHolder holder, Message message, int i) {
        this.holder = holder;
        this.message = message;
        position = i;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each null check lets a missing helper or selection be skipped rather than fail.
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
