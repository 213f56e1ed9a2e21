/*
 * Click listener for the card's follow button. It works through the card's own fields
 * (zhiyueModel, userId, followButton, callback) and calls resetCallState once the server keeps the
 * follow.
 */
package com.dormevio.zhiyue.android.view.activity.creator;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.login.LoginTrigger;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.okhttplib.a_2;

/**
 * Follow: an anonymous user is sent to log in; otherwise the follow goes to the server, and once
 * it is kept the card shows the call controls and tells its listener.
 */
class CreatorFollowClickListener implements View.OnClickListener {
    final CreatorInfoCard cardHolder;
    final Activity activity;

    CreatorFollowClickListener(CreatorInfoCard cardHolder, Activity activity) {
        this.cardHolder = cardHolder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The login starts with the MESSAGE source and the card's user id, and no follow request
        // is sent.
        if (cardHolder.zhiyueModel.isUserAnonymous()) {
            VipLoginActivity.start(activity, LoginTrigger.Source.MESSAGE, cardHolder.userId);
            return;
        }
        // Loading stays on until the reply arrives. Only the failure branch turns it off here; on
        // success, resetCallState runs instead.
        cardHolder.followButton.setLoading(true);
        cardHolder.zhiyueModel.followUser(cardHolder.userId, new com.okhttplib.a.e<ActionMessage>() {
            @Override
            public Class<ActionMessage> parserResultBean() {
                // The reply's data is parsed as an ActionMessage.
                return ActionMessage.class;
            }

            @Override
            public void onResponse(a_2 response) {
                // The data is used only when aiU() is true; otherwise message is null and the
                // failure branch runs.
                ActionMessage message = response.aiU() ? (ActionMessage) response.getData() : null;
                // Code 0 counts as success. Any other code, or no message at all, counts as a
                // failure.
                if (message != null && message.getCode() == 0) {
                    cardHolder.resetCallState();
                    if (cardHolder.callback != null) {
                        cardHolder.callback.onAction();
                    }
                } else {
                    cardHolder.followButton.setLoading(false);
                    // The toast shows the server's message when there is one, and otherwise the
                    // text from aiY().
                    ToastUtils.show(activity, message != null ? message.getMessage() : response.aiY());
                }
            }
        });
    }
}
