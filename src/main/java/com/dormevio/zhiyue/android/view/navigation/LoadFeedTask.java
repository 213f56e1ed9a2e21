package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.view.task.DataSyncTask;

/**
 * Loads the district feed for the controller's area: the first page on a full reload, else the
 * page after the last one loaded.
 */
class LoadFeedTask extends DataSyncTask<AppStartup> {
    final DistrictMenuController parent;
    final boolean removeAll;

    LoadFeedTask(DistrictMenuController parent, boolean removeAll) {
        this.parent = parent;
        this.removeAll = removeAll;
    }

    @Override
    protected AppStartup load() throws Exception {
        // Null asks for the first page. Otherwise the manager's next marker continues after the
        // last page loaded.
        String next = removeAll ? null : parent.zhiyueModel.getAppPortalItemsNewManager().getNext();
        return parent.zhiyueModel.loadPortalItems(parent.areaId, next);
    }
}
