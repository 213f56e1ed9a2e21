package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;

import java.util.List;

class ArticleUsersLoadListener implements BaseFeedListAdapter.LoadMoreListener {

    final HelpArticleUsersActivity activity;

    ArticleUsersLoadListener(HelpArticleUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean isRefresh) {
        // Both load the same article's agree users: true the first page again, false the page
        // after the rows shown.
        activity.loadAgreeUsers(activity.id, true);
    }

    @Override
    public void onLoadMore(List<Object> items) {
        activity.loadAgreeUsers(activity.id, false);
    }
}
