/*
 * Route handler for "productDetail" links that take one parameter. When matched it opens the
 * product detail screen for that parameter; it does nothing with activity results.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;

public class ProductDetailMenuItem extends UrlRouteHandler {

	static int paramCount = 1;

	Activity activity;

	public ProductDetailMenuItem(Activity activity) {
		super("productDetail", paramCount);
		this.activity = activity;
	}

	public String getDetailUrl() {
		return getParam(0);
	}

	@Override
	public void onMatched() {

		String detailUrl = getDetailUrl();
		// A blank URL opens nothing.
		if (StringUtils.isNotBlank(detailUrl)) {
			OrderProductDetailInfoActivity.start(activity, detailUrl, false,
					false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
