package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The order comments screen.
 */
public class OrderCommentsActivity extends ZhiyueActivity {
}
