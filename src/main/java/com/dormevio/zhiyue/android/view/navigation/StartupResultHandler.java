/*
 * Applies the result of a feed load to DistrictMenuController. It ends the adapter's loading state
 * and records the user id that onPageShow compares against. On a full reload it tears down and
 * rebuilds the header. It then fills the list from the portal items manager rather than from the
 * startup argument.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AppPortalItems;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.DataSyncTask;

class StartupResultHandler implements DataSyncTask.DataLoadCallback<AppStartup> {

    final DistrictMenuController parent;

    final boolean removeAll;

    StartupResultHandler(DistrictMenuController parent, boolean removeAll) {
        this.parent = parent;
        this.removeAll = removeAll;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception error, AppStartup startup, int fromCache) {
        applyStartup(error, startup, fromCache);
    }

    public void applyStartup(Exception error, AppStartup startup, int fromCache) {
        parent.feedAdapter.onLoadComplete();

        parent.currentUserId = parent.zhiyueModel.getUserId();

        if (parent.app.getMessageManager() != null)
            parent.app.getMessageManager().refreshCount();

        // A full reload empties the headline root and drops navView, so setupHeader and
        // setupNavPager inflate a new header, which then replaces the adapter's header view. The
        // head or banner is rebuilt only when startup is non-null.
        if (removeAll) {
            if (parent.navView != null) {
                ((android.view.ViewGroup) parent.navView.findViewById(R.id.headline_root)).removeAllViews();
                parent.navView = null;
            }

            if (startup != null) {
                parent.userSettings.setIsCity(startup.getIsCity());
            }

            if (startup != null) {
                parent.setupHeader(startup.getScoreTask());
            }

            parent.setupNavPager();
            parent.feedAdapter.setHeaderView(parent.navView);


        }

        AppPortalItems appPortalItemsNew = parent.app.getZhiyueModel()
                .getAppPortalItemsNewManager()
                .getAppPortalItemsNew();


        // A missing or empty portal list leaves the adapter's previous data in place.
        if (appPortalItemsNew != null
                && appPortalItemsNew.getAppPortalItems() != null
                && appPortalItemsNew.getAppPortalItems().size() > 0) {
            parent.feedAdapter.setData(appPortalItemsNew.getAppPortalItems());
            parent.pinCount = appPortalItemsNew.getPinCount();

            // More pages exist unless the next cursor equals "-1".
            if (!StringUtils.equals(appPortalItemsNew.getNext(), "-1")) {
                parent.feedAdapter.setHasMore(true);
            } else {
                parent.feedAdapter.setHasMore(false);
            }
        }
            // Follows the adapter count after the step above, whether or not the data was
            // replaced.
            parent.setPortalEmptyVisible(parent.feedAdapter.getDataCount() <= 0);


    }

}
