/*
 * Opens the product list screen for one service, passing its product id.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.order.ShopProductListActivity;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;

/**
 * Opens the service's products to edit (its details through their edit dialog).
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
		// The id goes under the extra key "itemId", which the started screen must read under that
		// same key.
		presenter.activity.startActivity(new Intent(presenter.activity, ShopProductListActivity.class).putExtra("itemId", meta.getProduct_id()));
	}
}
