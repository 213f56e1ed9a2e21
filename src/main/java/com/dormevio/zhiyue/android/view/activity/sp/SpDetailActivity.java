package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A service provider's page; it shows the provider's name.
 */
public class SpDetailActivity extends ZhiyueActivity {

    public static void start(Activity activity, String name, String id) {
        activity.startActivity(new Intent(activity, SpDetailActivity.class).putExtra("name", name).putExtra("id", id));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("name"));
        setContentView(name);
    }
}
