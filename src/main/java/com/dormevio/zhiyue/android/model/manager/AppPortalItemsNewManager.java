package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.AppPortalItems;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;

import java.util.ArrayList;
import java.util.List;

/**
 * The home feed loaded so far: a first page replaces it, a next page is added to its end.
 */
public class AppPortalItemsNewManager {

    private volatile AppPortalItems appPortalItemsNew;

    public AppPortalItems getAppPortalItemsNew() {
        return appPortalItemsNew;
    }

    public synchronized void onPageLoaded(AppPortalItems page, boolean first) {
        // A next page that arrives before any first page is taken as the first.
        if (first || appPortalItemsNew == null) {
            appPortalItemsNew = page;
            return;
        }
        // The earlier items go ahead of the new page's items. The page object passed in is kept,
        // so its own next cursor becomes the current one.
        List<CardMetaAtom> all = new ArrayList<>(appPortalItemsNew.getAppPortalItems());
        all.addAll(page.getAppPortalItems());
        page.setItems(all);
        appPortalItemsNew = page;
    }

    /** The cursor of the next page, or null before the first. */
    public String getNext() {
        return appPortalItemsNew == null ? null : appPortalItemsNew.getNext();
    }
}
