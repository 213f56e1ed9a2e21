package com.dormevio.zhiyue.android.view.activity.vip;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.controller.UserProfileController;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.article.LoadFailView;
import com.dormevio.zhiyue.android.view.commen.HeaderCallback;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.UserLoader;

/**
 * Another user's profile: the user is loaded first (a failure offers a retry), then the profile
 * list; the title bar fades in as the header scrolls away.
 */
public class OtherUserInfoActivity extends ZhiyueActivity {

    TextView tvTitle;
    LoadFailView loadFailView;
    UserProfileController profileController;
    LoadMoreListView listView;
    String userId;
    boolean blocked;
    View titleBar;
    int scrollY;
    int headerOffset;
    /** Shows the header progress while the profile's header works. */
    public HeaderCallback progressListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_info);
        userId = getIntent().getStringExtra("userId");
        tvTitle = (TextView) findViewById(R.id.tv_real_header_title);
        titleBar = findViewById(R.id.rl_ou_title_bar);
        // A ColorDrawable is set so its alpha can change; at 0 the bar starts out transparent.
        titleBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        titleBar.getBackground().setAlpha(0);
        findViewById(R.id.btn_ou_back).setOnClickListener(new BackClickListener(this));
        // Made before loadUser starts, so it is already in place when the load answers.
        progressListener = new HeaderProgressListener(this);
        loadFailView = (LoadFailView) findViewById(R.id.lfv_ou_fail);
        loadFailView.setRetryListener(new UserInfoRetryListener(this));
        listView = (LoadMoreListView) findViewById(R.id.lv_ou_list);
        // The list is not filled here; the scroll listener is only attached later, in showUser.
        loadUser();
    }

    /**
     * Each call starts a new UserLoader, so calling again is how the load is tried again.
     */
    void loadUser() {
        new UserLoader(ZhiyueApplication.getInstance().getZhiyueModel(), userId, new UserInfoLoadCallback(this)).execute();
    }

    /**
     * The user's profile is open to see: the title bar follows the list's scrolling (which reads
     * the profile's header); the header's presenter shows the bottom bar to others.
     */
    void showUser(User user) {
        // The user argument is not used. The scroll listener is added only once the user is there,
        // so the title bar stays at alpha 0 until then.
        listView.setOnScrollListener(new UserInfoScrollListener(this));
    }
}
