/*
 * Click handler for one address row: a click opens editing of the address it was built with,
 * through the shared address adapter, between trace enter and exit calls.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressClickListener implements View.OnClickListener {
	final AddressController.AddressAdapter adapter;
	final AddressDetailMeta meta;

	AddressClickListener(AddressController.AddressAdapter adapter,
			AddressDetailMeta meta) {
		this.adapter = adapter;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The meta captured at construction is passed, so each listener edits only its own row's
		// address.
		this.adapter.editAddress(this.meta);
		NBSEventTraceEngine.onClickEventExit();
	}
}
