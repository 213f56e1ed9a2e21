/*
 * Handles the server's answer to a reply sent from the presenter.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;

/**
 * A refused reply is told; a sent one shows in the reviews.
 */
class ReplyCallback implements ApiTask.DataLoadCallback {
	final ServiceListPresenter presenter;

	ReplyCallback(ServiceListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void handle(Exception e, Object result, int count) {
		ActionMessage message = (ActionMessage) result;
		// An exception or a missing ActionMessage shows the generic action_fail toast; a nonzero
		// code shows the server's own message.
		if (e != null || message == null) {
			ToastUtils.show(presenter.activity, R.string.action_fail);
		} else if (message.getCode() != 0) {
			ToastUtils.show(presenter.activity, message.getMessage());
		} else {
			// Success reloads the reviews through the activity's reviews source, with the same
			// loadData(true) call that show uses.
			presenter.activity.reviews.adapter.loadData(true);
		}
	}

	@Override
	public void onBegin() {
	}
}
