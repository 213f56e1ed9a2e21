/*
 * Steps the score mall browser's WebView back one history entry when clicked, with the
 * NetworkBench click trace opened before and closed after the call.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
	final ScoreMallBorwser browser;

	BackClickListener(ScoreMallBorwser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		browser.webView.goBack(); // 后退
		NBSEventTraceEngine.onClickEventExit();
	}
}
