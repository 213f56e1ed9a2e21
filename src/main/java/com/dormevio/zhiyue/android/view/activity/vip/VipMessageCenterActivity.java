package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The message centre.
 */
public class VipMessageCenterActivity extends ZhiyueActivity {
}
