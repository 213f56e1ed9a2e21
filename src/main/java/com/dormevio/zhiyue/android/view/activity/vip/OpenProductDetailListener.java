/*
 * Opens the product detail screen for a product message when tapped. It sets the statistics
 * center, starts OrderProductDetailInfoActivity with the message's item id and two false flags,
 * and only then logs the click with source PRODUCT.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.tracking.ClickLogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenProductDetailListener implements View.OnClickListener {
    final MessageListAdapter.ProductMessageHolder holder;
    final Message message;

    OpenProductDetailListener(MessageListAdapter.ProductMessageHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        DataStatistic statistic = ZhiyueApplication.instance.getDataStatistic();
        statistic.setCurrentCenter("user_center_system", null);
        // Launching precedes the log call here, unlike the article listeners, which track first.
        OrderProductDetailInfoActivity
                .start(
                        holder.outer.activity,
                        message.getItemId(),
                        false,
                        false);

        // The same item id serves as both the launched product and the logged target.
        ActionLogTracker.track(ClickLogBuilder.build(ClickLogBuilder.EntryType.MESSAGE_NOTICE,message.getItemId(), ClickLogBuilder.TrackSource.PRODUCT));

        NBSEventTraceEngine.onClickEventExit();
    }
}
