/*
 * Shows a short toast naming the banner page position when a banner view is clicked, reaching the
 * activity through the BannerImageLoader that created it, with the toast placed between the
 * NBSEventTraceEngine enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.demo;

import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BannerClickListener implements View.OnClickListener {
    final BannerImageLoader loader;
    /**
     * Position handed to BannerImageLoader.a for the view this listener was created for; it
     * appears in the toast exactly as received.
     */
    final int position;

    BannerClickListener(BannerImageLoader loader, int position) {
        this.loader = loader;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Toast.makeText(loader.activity, "你点击了第" + position + "页", Toast.LENGTH_SHORT).show();
        // Paired with the enter call above; it is reached only if building or showing the toast
        // does not throw.
        NBSEventTraceEngine.onClickEventExit();
    }
}
