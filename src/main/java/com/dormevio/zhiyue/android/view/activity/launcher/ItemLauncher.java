/*
 * Opens a shop item in the simple browser under its title, at the server base URL plus "h5/item/"
 * and the item id: item id 42 gives the base URL followed by "h5/item/42".
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;

/**
 * Opens a shop item's page.
 */
public class ItemLauncher {

    public static void start(Activity activity, OrderOrderMeta.Item item) {
        SimpleBorwser.open(activity, item.getTitle(),
                ZhiyueApplication.getInstance().getZhiyueModel().getClient().getBaseUrl() + "h5/item/" + item.getItemId());
    }
}
