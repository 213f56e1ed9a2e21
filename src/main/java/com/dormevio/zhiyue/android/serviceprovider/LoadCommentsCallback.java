package com.dormevio.zhiyue.android.serviceprovider;

import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.List;

/**
 * A page of a service's comments, handed to the presenter's list listener.
 */
class LoadCommentsCallback implements ApiTask.DataLoadCallback {
	final ServiceListPresenter presenter;

	LoadCommentsCallback(ServiceListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void handle(Exception e, Object result, int page) {
		// With no listener set, the page is dropped. Errors are passed on unchanged.
		if (presenter.listener != null) {
			presenter.listener.onLoaded(e, (List<?>) result, page);
		}
	}

	@Override
	public void onBegin() {
	}
}
