/*
 * Hands a share click on a service's row to the presenter, along with that row's service.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;

/**
 * Shares the service.
 */
class ShareClickListener implements View.OnClickListener {
	final ServiceListPresenter presenter;
	final ProductMeta meta;

	ShareClickListener(ServiceListPresenter presenter, ProductMeta meta) {
		this.presenter = presenter;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		presenter.shareService(meta);
	}
}
