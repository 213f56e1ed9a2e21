/*
 * Confirm-dialog handler for the login prompt shown when an anonymous user taps an 'f' action
 * link; it opens the VIP login screen.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginPromptListener implements ConfirmDialog.ClickListener {

    final ArticleWebViewClient webClient;

    LoginPromptListener(ArticleWebViewClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void onClick(View clickedView) {
        NBSEventTraceEngine.onClickEventEnter(clickedView, this);
        // Starts login with code 10. The id of the tapped item was kept earlier in `orderId` by
        // `ArticleWebViewClient`.
        VipLoginActivity.start(webClient.host.outer.getActivity(), 10);
        NBSEventTraceEngine.onClickEventExit();
    }
}
