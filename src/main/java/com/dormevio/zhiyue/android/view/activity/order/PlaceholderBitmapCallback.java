/*
 * Bitmap-load callback whose onLoaded is empty, so a load handled by it has no visible effect; the
 * action holder it stores is not read.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;

class PlaceholderBitmapCallback extends BitmapUtils.BitmapLoader.Callback {
    final OrderPlacedListActivity.OrderItemHolder.OrderActionHolder holder;

    PlaceholderBitmapCallback(OrderPlacedListActivity.OrderItemHolder.OrderActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(BitmapUtils.BitmapLoader loader, Bitmap bitmap) {
    }
}
