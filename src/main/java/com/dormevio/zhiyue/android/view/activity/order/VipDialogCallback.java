/*
 * When the VIP dialog reports a change, bumps the list's change count and reloads its orders, the
 * same refresh used after cancel, confirm and deal succeed.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.view.activity.vip.VipDialog;

class VipDialogCallback implements VipDialog.Callback {

    final VipClickListener listener;

    VipDialogCallback(VipClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVipChanged() {
        listener.holder.listActivity.changeCount++;
        listener.holder.listActivity.reloadOrders();
    }

}
