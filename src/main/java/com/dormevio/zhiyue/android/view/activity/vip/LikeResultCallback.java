/*
 * Reports the outcome of a like request to the profile header presenter. onBegin disables the
 * agree button, and the result re-enables it. The result then either toasts a failure, or marks
 * the profile liked, shows the count plus one and swaps in the pressed icon.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.NumberUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

class LikeResultCallback implements AsyncCommitTask.DataLoadCallback
{
    final OtherProfileHeaderPresenter parent;
    
    LikeResultCallback(OtherProfileHeaderPresenter parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void handle(Exception e, Object result,
            int option)
    {
        onLikeResult(e, (ActionMessage) result, option);
    }
    
    @Override
    public void onBegin()
    {
        parent.agreeButton.setClickable(false);
    }
    
    public void onLikeResult(Exception e, ActionMessage actionMessage, int option) {
        parent.agreeButton.setClickable(true);
        // Any exception, missing message or non-zero code is treated as failure and leaves the
        // button text and icon unchanged.
        if (e != null || actionMessage == null || actionMessage.getCode() != 0) {
            ToastUtils.showToast(parent.activity, "点赞失败");
        } else {
            parent.agreed = true;
            // The shown count is derived from the stored agreeCount string, which itself is not
            // updated; e.g. "9" is shown as formatCount(10).
            parent.agreeButton.setText(StringUtils.formatCount(NumberUtils.parseInt(parent.agreeCount) + 1));
            parent.agreeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_personlike_pressed, 0, 0, 0);
        }
    }
    
}
