package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A service's detail page.
 */
public class ServiceDetailInfoActivity extends ZhiyueActivity {

    public static void start(Activity activity, String name, String serviceId) {
        activity.startActivity(new Intent(activity, ServiceDetailInfoActivity.class)
                .putExtra("name", name).putExtra("serviceId", serviceId));
    }
}
