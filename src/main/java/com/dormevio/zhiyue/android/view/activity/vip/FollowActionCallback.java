/*
 * Receives the result of a follow toggle started by the follow-button listener and updates the
 * profile header presenter reached through that listener. onBegin shows the header progress and
 * disables the follow container, so a second tap can't start another request while one is running.
 * handle undoes both of these first. It then either toasts an error, or flips the follow state,
 * redraws the button and, for each red packet of source type 1, shows that packet and hides the
 * follow red-packet tip.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;
import com.dormevio.zhiyue.android.utils.RedPacketHelper;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.FollowTask;

class FollowActionCallback extends FollowTask.FollowCallback
{
    final LikeClickListener outer;

    FollowActionCallback(LikeClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onBegin()
    {

        if (outer.parent.callback != null)
        {
            outer.parent.callback.showProgress();
        }
        outer.parent.followContainer.setClickable(false);
    }

    @Override
    public void handle(Exception e, ActionMessage actionMessage)
    {
        outer.parent.followContainer.setClickable(true);
        if (outer.parent.callback != null)
        {
            outer.parent.callback.hideProgress();
        }
        // A non-zero code counts as failure even without an exception. Example: an exception with
        // message "timeout" and a null action message give "timeout"; a non-blank server message
        // would win over both.
        if (e != null || actionMessage == null || actionMessage.getCode() != 0)
        {
            // 显示优先级：后台返回message > 异常信息 > 未知错误
            String errorMessage = outer.parent.activity.getString(R.string.error_unknown);
            errorMessage = e == null || e.getMessage() == null ? errorMessage : e.getMessage();
            errorMessage = actionMessage == null ? errorMessage
                    : ((StringUtils.isNotBlank(actionMessage.getMessage()))
                            ? actionMessage.getMessage() : errorMessage);
            ToastUtils.showToast(outer.parent.activity, errorMessage);
        } else
        {
            // The flag is flipped locally, not read from the response, and updateFollowButton
            // reads this flag to redraw.
            outer.parent.following = !outer.parent.following;
            outer.parent.updateFollowButton();
            if (outer.parent.redPackets != null
                    && outer.parent.redPackets.size() > 0)
            {
                for (RedPacketData red : outer.parent.redPackets)
                {
                    if (red.getSourceType() == 1)
                    {
                        new RedPacketHelper(outer.parent.activity).show(red);
                        outer.parent.followRedPacketLayout
                                .setVisibility(View.GONE);
                    }
                }

            }
        }
    }
}
