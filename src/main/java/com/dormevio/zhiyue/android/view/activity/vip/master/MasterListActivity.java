package com.dormevio.zhiyue.android.view.activity.vip.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A talent's home: the user and their lists; it shows the user's name.
 */
public class MasterListActivity extends ZhiyueActivity {

    public static void start(Activity activity, String userId, String name, String gender, String portrait) {
        activity.startActivity(new Intent(activity, MasterListActivity.class).putExtra("userId", userId)
                .putExtra("name", name).putExtra("gender", gender).putExtra("portrait", portrait));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("name"));
        setContentView(name);
    }
}
