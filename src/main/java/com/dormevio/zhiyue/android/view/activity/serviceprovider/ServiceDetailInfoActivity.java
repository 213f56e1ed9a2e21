package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A service's detail page; it shows the service's name.
 */
public class ServiceDetailInfoActivity extends ZhiyueActivity {

    public static void start(Activity activity, String name, String serviceId) {
        activity.startActivity(new Intent(activity, ServiceDetailInfoActivity.class)
                .putExtra("name", name).putExtra("serviceId", serviceId));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("name"));
        setContentView(name);
    }
}
