/*
 * Filters the app resource's nav entries to those whose type id is one of the types given at
 * construction, keeping the resource's order. A tapped entry is forwarded to the nav listener with
 * the source "grid" and fixed flags.
 */
package com.dormevio.zhiyue.android.view.navigation.grid;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.model.meta.NavGridItem;
import com.dormevio.zhiyue.android.view.activity.main.NavItemClickListener;
import com.dormevio.zhiyue.android.view.navigation.module.NavModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's navigation grid: the app's grid entries of the types this grid shows; a tap goes
 * to the nav listener.
 */
public class NavGridModule extends NavModule {

    final NavItemClickListener listener;
    /**
     * These are the type ids to keep; an empty array keeps no entries.
     */
    final int[] types;

    public NavGridModule(Activity activity, NavItemClickListener listener, int... types) {
        super(activity);
        this.listener = listener;
        this.types = types;
    }

    /**
     * A new list is built on every call, and it is empty when there is no app resource or no nav
     * list. For example, types {1, 3} and navs with type ids 3, 2, 1 give the entries with 3 and
     * 1, in that order.
     */
    public List<NavGridItem> getItems() {
        List<NavGridItem> items = new ArrayList<>();
        AppResource resource = ZhiyueApplication.getInstance().getZhiyueModel().getAppResource();
        if (resource == null || resource.getNavs() == null) {
            return items;
        }
        for (NavGridItem item : resource.getNavs()) {
            for (int type : types) {
                if (item.getTypeId() == type) {
                    items.add(item);
                    // The break stops an entry from being added twice when a type id is listed
                    // twice.
                    break;
                }
            }
        }
        return items;
    }

    public void onItemClick(NavGridItem item, int pos) {
        // The jump type string must match a JumpType constant name, since valueOf throws
        // IllegalArgumentException otherwise, and NullPointerException for null.
        listener.onNavItemClick(item.getTypeId(), item.getJumpValue(), NavItemClickListener.JumpType.valueOf(item.getJumpType()),
                "grid", item.getName(), getNavParam(), pos, false, true, true, null, false, null);
    }
}
