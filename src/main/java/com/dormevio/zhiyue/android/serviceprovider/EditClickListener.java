package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailEditActivity;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;

/**
 * Opens the service's edit screen.
 */
class EditClickListener implements View.OnClickListener {
	final ServiceListPresenter presenter;
	final ProductMeta meta;

	EditClickListener(ServiceListPresenter presenter, ProductMeta meta) {
		this.presenter = presenter;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		OrderProductDetailEditActivity.start(presenter.activity, meta.getProduct_id(), null, null, null, null, null, null, null, true, 0);
	}
}
