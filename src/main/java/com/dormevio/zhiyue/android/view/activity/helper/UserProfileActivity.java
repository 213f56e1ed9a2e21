package com.dormevio.zhiyue.android.view.activity.helper;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A user's profile screen.
 */
public class UserProfileActivity extends ZhiyueActivity {

    public static final String USER_ID = "profile_user_id";
}
