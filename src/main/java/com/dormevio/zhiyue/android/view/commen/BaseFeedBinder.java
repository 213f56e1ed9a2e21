package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/**
 * What a feed list does with a tapped row.
 */
public class BaseFeedBinder<T> {

    public void onItemClick(View view, T itemData, ViewHolderListAdapter.ItemInfo info) {
    }
}
