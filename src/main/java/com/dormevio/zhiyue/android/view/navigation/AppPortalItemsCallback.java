/*
 * Receives the result of the district feed load and fills the controller's feed adapter with it.
 * The error and the cache flag are not read; only the items decide what is shown.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.model.meta.AppPortalItems;
import com.dormevio.zhiyue.android.model.manager.AppPortalItemsNewManager;
import com.dormevio.zhiyue.android.view.task.DataSyncTask;

/**
 * Shows the loaded feed once the list exists.
 */
class AppPortalItemsCallback implements DataSyncTask.DataLoadCallback<AppPortalItems> {
    final DistrictMenuController parent;
    final AppPortalItemsNewManager manager;

    AppPortalItemsCallback(DistrictMenuController parent, AppPortalItemsNewManager manager) {
        this.parent = parent;
        this.manager = manager;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception exception, AppPortalItems items, int fromCache) {
        // A load that gives no items, or an adapter not built yet, leaves the list untouched.
        if (items != null && parent.feedAdapter != null) {
            parent.feedAdapter.setData(items.getAppPortalItems());
            // A next value of "-1" marks the last page. For example, next "-1" turns paging off,
            // and any other value, null included, leaves it on.
            parent.feedAdapter.setHasMore(!"-1".equals(items.getNext()));
            // The empty view shows when setData leaves no rows, for example after zero items.
            parent.setPortalEmptyVisible(parent.feedAdapter.getDataCount() <= 0);
        }
    }
}
