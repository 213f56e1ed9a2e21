/*
 * Holds the portal tab's state: its portal item, display flags the page sets, and a navigation
 * module built on first use. showPortalItem stores a new item, points the module at that item's
 * clip and redraws the header from the item's name.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;
import com.dormevio.zhiyue.android.view.navigation.module.NavModule;

/**
 * The portal tab: it shows its portal item (the home clip) by name.
 */
public class MainPanelController extends BasePageController {

    MainController portalItem;
    boolean headerShown = true;
    boolean searchShown = true;
    boolean footerShown;
    boolean bannerShown;
    NavModule navModule;

    public MainPanelController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView);
    }

    public MainPanelController(Activity activity, View rootView) {
        this(activity, rootView, 0);
    }

    public void setPortalItem(MainController portalItem) {
        this.portalItem = portalItem;
    }

    public MainController getPortalItem() {
        return portalItem;
    }

    public void setHeaderShown(boolean shown) {
        headerShown = shown;
    }

    public void setSearchShown(boolean shown) {
        searchShown = shown;
    }

    public void setFooterShown(boolean shown) {
        footerShown = shown;
    }

    public void initBanner() {
        bannerShown = true;
    }

    public NavModule getNavModule() {
        // Built on the first call from the base controller's activity; every later call returns
        // that same module.
        if (navModule == null) {
            navModule = new NavModule(activity);
        }
        return navModule;
    }

    public void showPortalItem(MainController item) {
        // A null item keeps the current one and still redraws, so the header shows the last item's
        // name, or an empty text if none was ever set.
        if (item != null) {
            portalItem = item;
            getNavModule().setClipId(item.getClipId());
        }
        refreshHeader();
    }

    public void refreshHeader() {
        showText(portalItem == null ? "" : portalItem.getName());
    }
}
