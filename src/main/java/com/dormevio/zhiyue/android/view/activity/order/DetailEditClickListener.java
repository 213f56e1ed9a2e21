/*
 * Leaves the detail edit dialog for the full edit screen. The item id and the six attribute values
 * held by the dialog are passed along, with null as the second argument, and the dialog is then
 * dismissed. All values are read from the dialog's fields at tap time.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DetailEditClickListener implements View.OnClickListener {

    final DetailEditDialog.ViewHolder holder;

    DetailEditClickListener(DetailEditDialog.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        OrderProductDetailEditActivity.start(holder.dialog.activity, null, holder.dialog.itemId, holder.dialog.attrOne,
                holder.dialog.attrTwo, holder.dialog.attrThree, holder.dialog.attrFour,
                holder.dialog.attrFive, holder.dialog.attrSix, true, 1);
        holder.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
