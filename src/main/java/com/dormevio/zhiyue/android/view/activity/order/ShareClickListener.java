/*
 * Starts sharing an order. It picks a thumbnail URL and asks the application's bitmap loader for
 * it at 100 by 100, using a new ImageView that is never added to a layout. ShareBitmapCallback
 * shows the share dialog when the load finishes, so the dialog appears only through that callback.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareClickListener implements View.OnClickListener {

    final OrderPlacedListActivity.OrderItemHolder.OrderActionHolder holder;
    final OrderOrderMeta orderMeta;

    ShareClickListener(OrderPlacedListActivity.OrderItemHolder.OrderActionHolder holder, OrderOrderMeta orderMeta) {
        this.holder = holder;
        this.orderMeta = orderMeta;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        String thumb = "";
        // With no products, or a first product with no images, thumb stays an empty string.
        if (orderMeta.getProducts() != null && orderMeta.getProducts().size() > 0
                && orderMeta.getProducts().get(0).getImages().length > 0) {
            // Only the first image of the first product is used.
            thumb = orderMeta.getProducts().get(0).getImages()[0];
        }

        ((ZhiyueApplication) holder.itemHolder.listActivity.getApplication()).getBitmapLoader()
                .loadBitmap(thumb, 100, 100, new ImageView(holder.itemHolder.listActivity.getActivity()), new ShareBitmapCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }

}
