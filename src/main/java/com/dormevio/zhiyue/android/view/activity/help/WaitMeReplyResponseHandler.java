/*
 * Handles a page of the replied list. It stops the refresh and load-more indicators first. Then,
 * when aiU() is true and a body came back, it either rebinds the header and replaces the rows
 * (when next is "0") or appends the rows. Finally it stores the reply's next value.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.text.TextUtils;

import com.dormevio.zhiyue.android.api.model.meta.WaitMeReplyBvo;

import java.io.IOException;

class WaitMeReplyResponseHandler extends com.okhttplib.a.e<WaitMeReplyBvo> {

    final HelpMyRepliedActivity activity;

    WaitMeReplyResponseHandler(HelpMyRepliedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (response.aiU()) {
            WaitMeReplyBvo rep = (WaitMeReplyBvo) response.getData();
            if (null != rep) {
                if (TextUtils.equals(activity.next, "0")) {//刷新
                    activity.getHeaderView().bindData(rep);
                    // On a refresh, an empty article list leaves the old rows in place rather than
                    // clearing them.
                    if (null != rep.getArticles() && !rep.getArticles().isEmpty()) {
                        activity.articleAdapter.setData(rep.getArticles());
                    }
                } else {
                    activity.articleAdapter.appendData(rep.getArticles());//追加
                }
                activity.next = rep.getNext();
            }
        }
    }

    @Override
    public Class<WaitMeReplyBvo> parserResultBean() {
        return WaitMeReplyBvo.class;
    }
}
