/*
 * Routes a tap on the message control of a profile header. Anonymous users go to login with the
 * message source and the profile's user id. A signed-in user viewing their own profile gets a
 * toast. Otherwise, when the header came from a share, the activity simply closes. In the other
 * case an admin or private chat screen opens, the chat is logged, and a chat sender is called with
 * the user id.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ViewFocusUtils;
import com.dormevio.zhiyue.android.utils.statistics.Statistics;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingNavigator;
import com.dormevio.zhiyue.android.view.task.ChatSender;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MessageClickListener implements View.OnClickListener {
    final OtherProfileHeaderPresenter parent;
    
    MessageClickListener(OtherProfileHeaderPresenter parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (parent.zhiyueModel.isUserAnonymous())
        {
            VipLoginActivity.startWithSource(parent.activity, 1,
                    Statistics.Source.MESSAGE, parent.userId);
        } else {
            String currentUserId = parent.zhiyueModel.getUser().getId();
            // Compared by value through the string helper, so a profile with the same id as the
            // signed-in user is treated as self.
            if (StringUtils.equals(parent.userId, currentUserId))
            {
                ToastUtils.showToastRes(parent.activity,
                        R.string.error_dont_send_to_self);
            } else  // 跳转聊天界面
            {
                if (parent.fromShare) {
                    parent.activity.finish();
                } else {
                    if (parent.admin) {
                        ChattingNavigator.startAdminChatting(parent.activity, parent.userName, parent.userId);
                    } else {
                        ChattingNavigator.startPrivateChatting(parent.activity, parent.userName,
                                parent.userId);
                    }
                    ActionLogTracker.trackChat(parent.userId, "profile");
                    
                    new ChatSender(
                            ZhiyueApplication.getInstance())
                        .send(parent.userId, null);
                }
            }
            // Runs on every signed-in path, including the self toast, so the keyboard is closed
            // whichever branch was taken.
            ViewFocusUtils.hideSoftInput(v);
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
