/*
 * Reacts to a success report from the profile panel by opening the login panel with a
 * PendingAction for the stored index and payload, so PendingActionCallback reopens that panel
 * after login, and then logs a "me" tab event.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.actionlog.ActionLogs;
import com.dormevio.zhiyue.android.view.activity.vip.VipProfileController;

class SwitchAfterLoginCallback implements VipProfileController.VipSuccessCallback {
	final FixNavController controller;
	final int index;
	final Object payload;

	SwitchAfterLoginCallback(FixNavController controller, int index, Object payload) {
		this.controller = controller;
		this.index = index;
		this.payload = payload;
	}

	@Override
	public void onSuccess() {
		// PendingAction is an inner class of FixNavController, so it is created through the
		// controller instance.
		controller.openPanel(5, controller.new PendingAction(index, payload));
        ActionLogTracker.track(ActionLogs.build(ActionLogs.PageTab.ME, ""));
	}
}
