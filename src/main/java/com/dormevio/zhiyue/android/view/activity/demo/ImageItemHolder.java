package com.dormevio.zhiyue.android.view.activity.demo;

import android.view.View;

import cn.bingoogolapple.a.a.n;

/**
 * Row holder of the image layout (item_rv_imageview).
 */
class ImageItemHolder extends n {
    ImageItemHolder(DemoRecyclerAdapter adapter, View itemView) {
        // Only hands the adapter and row view to its base. Nothing else is held here.
        super(adapter, itemView);
    }
}
