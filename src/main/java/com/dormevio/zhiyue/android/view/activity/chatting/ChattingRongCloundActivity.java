package com.dormevio.zhiyue.android.view.activity.chatting;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The private chat screen, whose chat belongs to the outside RongCloud service: it opens with the
 * user's id and name (ChattingNavigator) and shows nothing.
 */
public class ChattingRongCloundActivity extends ZhiyueActivity {
}
