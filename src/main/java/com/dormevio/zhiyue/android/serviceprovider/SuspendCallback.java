/*
 * Handles the server's answer to a suspend request on a service.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;

/**
 * The suspend button takes clicks again; a done change reloads the services, a refused one is
 * told.
 */
class SuspendCallback implements ApiTask.DataLoadCallback {
	final ServiceListPresenter presenter;
	final View view;
	final ProductMeta meta;

	SuspendCallback(ServiceListPresenter presenter, View view, ProductMeta meta) {
		this.presenter = presenter;
		this.view = view;
		this.meta = meta;
	}

	@Override
	public void handle(Exception e, Object result, int count) {
		// The button is made clickable first, on every outcome including an exception, so it never
		// stays blocked after an answer.
		view.setClickable(true);
		ActionMessage message = (ActionMessage) result;
		// Only code 0 with no exception reloads the list; any other message shows its own text,
		// and a missing message falls back to action_fail.
		if (e == null && message != null && message.getCode() == 0) {
			presenter.reload();
		} else if (message != null) {
			ToastUtils.show(presenter.activity, message.getMessage());
		} else {
			ToastUtils.show(presenter.activity, R.string.action_fail);
		}
	}

	@Override
	public void onBegin() {
	}
}
