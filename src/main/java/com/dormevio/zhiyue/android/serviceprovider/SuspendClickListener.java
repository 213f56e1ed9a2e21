/*
 * A click handler tied to one product: each click passes that product and the tapped view to the
 * presenter's toggleSuspended.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;

/**
 * Suspends the service, or resumes it.
 */
class SuspendClickListener implements View.OnClickListener {
	final ServiceListPresenter presenter;
	/**
	 * Both fields are fixed when the listener is built, and it keeps no other state.
	 */
	final ProductMeta meta;

	SuspendClickListener(ServiceListPresenter presenter, ProductMeta meta) {
		this.presenter = presenter;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		presenter.toggleSuspended(meta, v);
	}
}
