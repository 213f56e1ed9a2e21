package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Another user's profile.
 */
public class OtherUserInfoActivity extends ZhiyueActivity {
}
