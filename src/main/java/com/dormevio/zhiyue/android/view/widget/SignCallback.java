/*
 * Receives the result of the sign-in request sent by checkSign and updates the header from it. A
 * failure shows a toast with the server message, or a generic failure message when there is none.
 * A success reloads the task panel, stores the new score and sign record on the user, and shows a
 * reward dialog.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.vip.SignRewardDialog;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

class SignCallback implements AsyncCommitTask.DataLoadCallback {

    final DistrictHeadView head;

    SignCallback(DistrictHeadView head) {
        this.head = head;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void handle(final Exception e, final Object data, final int count) {
        // The data object is cast to VoUserSign with no type check.
        VoUserSign sign = (VoUserSign) data;
        onSignResult(e, sign, count);
    }

    public void onSignResult(Exception error, VoUserSign voUserSign, int count) {

        // A result arriving after the activity has begun finishing is ignored, so no toast or
        // dialog is shown on a closing screen.
        if (head.activity == null || head.activity.isFinishing()) {
            return;
        }
        if (error != null || voUserSign == null || voUserSign.getCode() != 0) {
            // A server reply with a non-zero code shows its own message. An exception or a missing
            // reply falls back to the generic failure string.
            if (voUserSign != null && voUserSign.getCode() != 0) {
                ToastUtils.showMessage(head.activity, voUserSign.getMessage());
            } else {
                ToastUtils.showMessageRes(head.activity, R.string.profile_signe_failed);
            }
        } else {
            // The task panel is fetched again so the button and progress reflect the new sign-in.
            head.reloadUserTask();

            if (head.user != null) {
                head.zhiyueModel.getUserManager().updateUserScore(voUserSign.getUserScore());
                head.user.setUserSign(voUserSign);
            }

            if (head.scoreTask != null) {
                // The experience and score amounts shown come from the scoreTask held when this
                // line runs.
                new SignRewardDialog(head.activity, null).show("签到成功", "经验+", head.scoreTask.getRewardExp(), "积分+", head.scoreTask.getRewardScore());
            }
        }
    }
}
