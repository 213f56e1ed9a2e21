package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;

import java.util.List;

/**
 * The feed list asks for a refresh (a full reload) or the next page.
 */
class FeedListListener implements BaseFeedListAdapter.LoadMoreListener {
    final DistrictMenuController parent;

    FeedListListener(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onRefresh(boolean append) {
        // Any refresh, whatever append says, reloads from the first page.
        parent.refresh(true);
    }

    @Override
    public void onLoadMore(List<Object> rows) {
        // The next page comes from the manager's next marker, not from the rows shown.
        parent.refresh(false);
    }
}
