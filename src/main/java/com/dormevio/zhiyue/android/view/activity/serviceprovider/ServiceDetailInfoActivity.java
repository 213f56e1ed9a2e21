/*
 * Shows one service's details by giving the serviceId extra to a FieldLines helper. Its call
 * method fetches the product through the app model, and fields turns the product into alternating
 * label and value entries.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.FieldLines;

/**
 * A service's detail page: the service of the extra "serviceId", read from the server: its title,
 * price, category and description.
 */
public class ServiceDetailInfoActivity extends ZhiyueActivity {

    /**
     * setupContent reads only serviceId from these extras.
     */
    public static void start(Activity activity, String name, String serviceId) {
        activity.startActivity(new Intent(activity, ServiceDetailInfoActivity.class)
                .putExtra("name", name).putExtra("serviceId", serviceId));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        new FieldLines<ProductMeta>(this, getIntent().getStringExtra("serviceId")) {
            @Override
            public ProductMeta call() throws Exception {
                // id is the service id that FieldLines was built with.
                return ZhiyueApplication.getInstance().getZhiyueModel().getServiceProduct(id);
            }

            @Override
            protected Object[] fields(ProductMeta service) {
                // Labels alternate with values; the category value is null when the product has no
                // categories, otherwise it is the first category's name.
                return new Object[]{"服务", service.getTitle(), "价格", ServiceProviderListActivity.price(ServiceDetailInfoActivity.this, service),
                        "分类", service.getProduct_categories().isEmpty() ? null : service.getProduct_categories().get(0).getName(),
                        "描述", service.getDescription()};
            }
        };
    }
}
