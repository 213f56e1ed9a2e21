/*
 * Opens the posts list for a friend-article update message when tapped, passing the current user
 * id from the application's user manager, the update's date and the fixed string "10000" to
 * ArticlePostsListActivity.start.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.article.ArticlePostsListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenArticlePostsListener implements View.OnClickListener {
    final MessageListAdapter.FriendArticleHolder holder;
    final Message message;
    final Activity activity;

    OpenArticlePostsListener(MessageListAdapter.FriendArticleHolder holder, Message message, Activity activity) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both values are read at click time, not when the listener is built, so the id reflects
        // whichever user is current when the tap happens.
        String uid = ZhiyueApplication.getInstance().getUserManager().getUserId();
        String date = message.getFriendArticleUpdate().getUpdateDate();
        ArticlePostsListActivity.start(activity, uid, date, "10000");

        NBSEventTraceEngine.onClickEventExit();

    }
}
