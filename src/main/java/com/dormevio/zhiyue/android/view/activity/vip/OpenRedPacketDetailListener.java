/*
 * Opens the receive detail screen for a red-packet message. After setting the statistics center,
 * it logs a MESSAGE_NOTICE click with source UNKNOW, then reads the message's RedPacketData and
 * starts RedPacketReceiveDetailActivity with its red packet id on the adapter's activity.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.view.activity.vip.account.promotion.RedPacketReceiveDetailActivity;
import com.dormevio.zhiyue.android.view.tracking.ClickLogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenRedPacketDetailListener implements View.OnClickListener {
    final MessageListAdapter.RedPacketMessageHolder holder;
    final Message message;

    OpenRedPacketDetailListener(MessageListAdapter.RedPacketMessageHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        DataStatistic statistic = ZhiyueApplication.instance.getDataStatistic();
        statistic.setCurrentCenter("user_center_system", null);

        // The log is keyed by the message's item id, while the screen below is opened by the red
        // packet id, so the two ids can differ.
        ActionLogTracker.track(ClickLogBuilder.build(ClickLogBuilder.EntryType.MESSAGE_NOTICE,message.getItemId(), ClickLogBuilder.TrackSource.UNKNOW));

        // getRedPacket is dereferenced directly, so a red-packet row's message is expected to
        // carry this data.
        RedPacketData redPacketData = message.getRedPacket();
        RedPacketReceiveDetailActivity.start(holder.outer.activity, redPacketData.getRedPacketId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
