/*
 * Runs when the user confirms the call dialog. It builds a "tel:" URI from the order data's "tel"
 * entry, read again through the CallClickListener that created it, and opens it from the list
 * screen's activity.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ViewFocusUtils;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DialConfirmClickListener implements ConfirmDialog.ClickListener {

    final CallClickListener listener;

    DialConfirmClickListener(CallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Plain string concatenation: a stored value of 12345 becomes the URI "tel:12345".
        ViewFocusUtils.openUri(listener.holder.itemHolder.listActivity.getActivity(), "tel:"
                + listener.orderMeta.getData().get("tel"));
        NBSEventTraceEngine.onClickEventExit();
    }

}
