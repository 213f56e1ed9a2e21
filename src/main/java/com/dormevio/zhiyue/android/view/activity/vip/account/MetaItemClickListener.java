/*
 * Opens a release info row in SimpleBorwser, passing through the key and value of the NormalMeta
 * bound to this listener. The activity is reached through the adapter's activity field.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.activity.vip.account.meta.NormalMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MetaItemClickListener implements View.OnClickListener {
    final BalanceOfPromotionRelaseActivity.ReleaseMetaAdapter adapter;
    /**
     * Each row gets its own listener, so the meta fixed at construction decides which entry opens.
     */
    final NormalMeta meta;

    MetaItemClickListener(BalanceOfPromotionRelaseActivity.ReleaseMetaAdapter adapter, NormalMeta meta) {
        this.adapter = adapter;
        this.meta = meta;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        SimpleBorwser.open(this.adapter.activity, this.meta.getKey(), this.meta.getValue());
        NBSEventTraceEngine.onClickEventExit();
    }
}
