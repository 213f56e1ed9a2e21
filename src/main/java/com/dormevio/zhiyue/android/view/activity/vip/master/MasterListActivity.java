/*
 * Shows a talent's followers under a header with the user's name. start puts the user's id, name,
 * gender and portrait into the intent, with type "1". setupContent lets the parent class build the
 * screen, then adds a TextView header holding the name from the intent and loads the user to
 * replace it with the server's name.
 */
package com.dormevio.zhiyue.android.view.activity.vip.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.vip.ProfileFollowActivity;
import com.dormevio.zhiyue.android.view.task.UserLoader;

/**
 * A talent's home: the user's name (as the server has it) above the talent's users, their
 * followers.
 */
public class MasterListActivity extends ProfileFollowActivity {

    public static void start(Activity activity, String userId, String name, String gender, String portrait) {
        activity.startActivity(new Intent(activity, MasterListActivity.class).putExtra("userId", userId)
                .putExtra("name", name).putExtra("gender", gender).putExtra("portrait", portrait).putExtra("type", "1"));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        // Final so the load callback can update this same header view.
        final TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("name"));
        rows.adapter.setHeaderView(name);
        new UserLoader(ZhiyueApplication.getInstance().getZhiyueModel(), getIntent().getStringExtra("userId"), new UserLoader.Callback() {
            @Override
            public void onBeginLoad() {
            }

            @Override
            public void handle(Exception e, User user) {
                // A failed load, with user null, keeps the name passed in the intent.
                if (user != null) {
                    name.setText(user.getName());
                }
            }
        }).execute();
    }
}
