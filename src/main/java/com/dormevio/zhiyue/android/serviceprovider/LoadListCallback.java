package com.dormevio.zhiyue.android.serviceprovider;

import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.List;

/**
 * A page of services: the first page replaces the rows, a later one is added below them.
 */
class LoadListCallback implements ApiTask.DataLoadCallback {
	final ServiceListPresenter presenter;

	LoadListCallback(ServiceListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handle(Exception e, Object result, int page) {
		if (e == null && result != null) {
			// Page 0 replaces the rows; any later page is appended.
			if (page == 0) {
				presenter.listAdapter.setData((List) result);
			} else {
				presenter.listAdapter.appendData((List) result);
			}
		}
		// Loading is marked complete on errors too, so the list never stays loading.
		presenter.listAdapter.onLoadComplete();
	}

	@Override
	public void onBegin() {
	}
}
