/*
 * Opens a service's detail page from a click on its row.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceDetailInfoActivity;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;

/**
 * Opens the service's detail page.
 */
class ItemClickListener implements View.OnClickListener {
	final ServiceListPresenter presenter;
	final ProductMeta meta;

	ItemClickListener(ServiceListPresenter presenter, ProductMeta meta) {
		this.presenter = presenter;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		// The detail page receives both the title and the product id of the service this listener
		// was built with.
		ServiceDetailInfoActivity.start(presenter.activity, meta.getTitle(), meta.getProduct_id());
	}
}
