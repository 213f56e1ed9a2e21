package com.dormevio.zhiyue.android.view.activity.chatting;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Stand-in for the private chat screen of the RongCloud chat service (an outside service, not
 * rebuilt): it opens with the user's id and name (ChattingNavigator) and shows nothing.
 */
public class ChattingRongCloundActivity extends ZhiyueActivity {
}
