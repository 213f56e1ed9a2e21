/*
 * Replays a panel request that was deferred until login succeeded. showPanel attaches it to the
 * login panel, and onSuccess reopens the stored panel id with its payload, going through
 * showPanel's enabled check again.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.view.activity.vip.LoginController;

class PendingActionCallback implements LoginController.LoginSuccessCallback {
	final FixNavController controller;
	final FixNavController.PendingAction pending;

	PendingActionCallback(FixNavController controller, FixNavController.PendingAction pending) {
		this.controller = controller;
		this.pending = pending;
	}

	@Override
	public void onSuccess() {
		controller.openPanel(pending.action, pending.payload);
	}
}
