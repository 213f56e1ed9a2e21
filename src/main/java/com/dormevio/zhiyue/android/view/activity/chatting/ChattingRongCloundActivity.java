package com.dormevio.zhiyue.android.view.activity.chatting;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The private chat screen.
 */
public class ChattingRongCloundActivity extends ZhiyueActivity {
}
