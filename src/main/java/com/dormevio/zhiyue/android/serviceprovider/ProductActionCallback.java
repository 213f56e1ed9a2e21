/*
 * Reports the result of a product request made through the address adapter: onBegin shows the
 * host's progress view, and handle hides it and calls the host's update listener with success or
 * failure.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class ProductActionCallback implements ApiTask.DataLoadCallback {
	final AddressController.AddressAdapter adapter;

	@Override
	public void handle(Exception e, Object result, int totalNumber) {
		ActionMessage resp = (ActionMessage) result;
		handleResult(e, resp, totalNumber);
	}

	@Override
	public void onBegin() {
		if (adapter.host.progressView != null) {
			adapter.host.progressView.showProgress();
		}
	}

	ProductActionCallback(AddressController.AddressAdapter adapter) {
		this.adapter = adapter;
	}

	public void handleResult(Exception e, ActionMessage resp,
			int totalNumber) {
		if (adapter.host.progressView != null) {
			adapter.host.progressView.hideProgress();
		}
		// An exception or null response gives onUpdateFailed(null), so the listener must accept a
		// null message.
		if (e != null || resp == null) {
			if (adapter.host.updateListener != null) {
				adapter.host.updateListener.onUpdateFailed(null);
			}

		} else {
			// Only code 0 counts as success; every other code passes the response message to
			// onUpdateFailed.
			switch (resp.getCode()) {
			case 0:
				if (adapter.host.updateListener != null) {
					adapter.host.updateListener.onSuccess();
				}
				break;
			default:
				if (adapter.host.updateListener != null) {
					adapter.host.updateListener.onUpdateFailed(resp
							.getMessage());
				}
				break;
			}
		}
	}
}
