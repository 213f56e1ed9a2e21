/*
 * Opens the list of orders placed for one service.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;

import android.content.Intent;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedListActivity;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;

/**
 * Opens the orders placed for the service.
 */
class OrderClickListener implements View.OnClickListener {
	final ServiceListPresenter presenter;
	final ProductMeta meta;

	OrderClickListener(ServiceListPresenter presenter, ProductMeta meta) {
		this.presenter = presenter;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		// The product id is passed under the extra key "itemId", the same key the edit listener
		// uses.
		presenter.activity.startActivity(new Intent(presenter.activity, OrderPlacedListActivity.class).putExtra("itemId", meta.getProduct_id()));
	}
}
