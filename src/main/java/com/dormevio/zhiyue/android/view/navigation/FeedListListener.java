package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;

/**
 * The feed list asks for a refresh (a full reload) or the next page.
 */
class FeedListListener implements BaseFeedListAdapter.LoadMoreListener {
    final DistrictMenuController parent;

    FeedListListener(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadRequested(boolean refresh) {
        parent.refresh(refresh);
    }
}
