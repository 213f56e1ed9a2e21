/*
 * In load(), asks the model for the first page of the controller's area, then returns what the
 * manager holds. The manager's items, not the model's return value, are what reach the callback.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.model.meta.AppPortalItems;
import com.dormevio.zhiyue.android.model.manager.AppPortalItemsNewManager;
import com.dormevio.zhiyue.android.view.task.DataSyncTask;

/**
 * Loads the first page of the district feed into the manager.
 */
class AppPortalItemsTask extends DataSyncTask<AppPortalItems> {
    final DistrictMenuController parent;
    final AppPortalItemsNewManager manager;

    AppPortalItemsTask(DistrictMenuController parent, AppPortalItemsNewManager manager) {
        this.parent = parent;
        this.manager = manager;
    }

    @Override
    protected AppPortalItems load() throws Exception {
        // A null next means the first page; the return value of this call is dropped.
        parent.zhiyueModel.loadPortalItems(parent.areaId, null);
        return manager.getAppPortalItemsNew();
    }
}
