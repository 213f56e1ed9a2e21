/*
 * Handles the confirm button of a delete dialog by asking the host's service API to delete one
 * address item and passing the outcome to a DeleteActionCallback.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmClickListener implements ConfirmDialog.ClickListener {
	final AddressController.AddressAdapter adapter;
	final String itemId;

	ConfirmClickListener(AddressController.AddressAdapter adapter, String itemId) {
		this.adapter = adapter;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The callback keeps this listener so it can reach the host's progress view and delete
		// listener.
		adapter.host.serviceApi.deleteAddress(
				this.itemId,
				new DeleteActionCallback(this));
		NBSEventTraceEngine.onClickEventExit();
	}
}
