/*
 * Reports the result of an address delete request: onBegin shows the host's progress view, and
 * handle hides it and tells the host's delete listener whether the delete succeeded.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTask;

class DeleteActionCallback implements ApiTask.DataLoadCallback {
	final ConfirmClickListener listener;

	@Override
	public void handle(Exception e, Object result, int totalNumber) {
		// The result must be an ActionMessage or null; null is treated as a failure below.
		ActionMessage resp = (ActionMessage) result;
		handleResult(e, resp, totalNumber);
	}

	@Override
	public void onBegin() {
		if (listener.adapter.host.progressView != null) {
			listener.adapter.host.progressView
					.showProgress();
		}
	}

	DeleteActionCallback(ConfirmClickListener listener) {
		this.listener = listener;
	}

	public void handleResult(Exception e, ActionMessage resp,
			int totalNumber) {
		if (listener.adapter.host.progressView != null) {
			listener.adapter.host.progressView
					.hideProgress();
		}
		// A thrown exception or a missing response reports failure with a null message, so
		// listeners must accept null.
		if (e != null || resp == null) {
			if (listener.adapter.host.deleteListener != null) {
				listener.adapter.host.deleteListener
						.onDeleteFailed(null);
			}

		} else {
			// Only code 0 counts as success; any other code, such as 1, reports failure carrying
			// the response's message.
			switch (resp.getCode()) {
			case 0:
				if (listener.adapter.host.deleteListener != null) {
					listener.adapter.host.deleteListener
							.onDeleted();
				}
				break;
			default:
				if (listener.adapter.host.deleteListener != null) {
					listener.adapter.host.deleteListener
							.onDeleteFailed(resp.getMessage());
				}
				break;
			}
		}
	}
}
