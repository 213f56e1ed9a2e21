package com.dormevio.zhiyue.android.serviceprovider;

/**
 * The next page of services, added below the rows.
 */
class LoadMoreCallback extends LoadListCallback {
	/**
	 * Handled exactly as LoadListCallback: the page number, not this class, decides whether to
	 * append.
	 */
	LoadMoreCallback(ServiceListPresenter presenter) {
		super(presenter);
	}
}
