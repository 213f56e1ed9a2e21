/*
 * Bitmap-load callback that ignores the loaded bitmap; it stores a product holder, but its
 * onLoaded does nothing with it or with the loader.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;

class EmptyBitmapCallback extends BitmapUtils.BitmapLoader.Callback {
    final OrderPlacedListActivity.OrderItemHolder.OrderProductHolder holder;

    EmptyBitmapCallback(OrderPlacedListActivity.OrderItemHolder.OrderProductHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(BitmapUtils.BitmapLoader loader, Bitmap bitmap) {

    }
}
