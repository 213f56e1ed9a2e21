/*
 * Closes the score mall browser activity by calling finish on click, between the NetworkBench
 * trace enter and exit calls so the click is recorded as one event.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishClickListener implements View.OnClickListener {
	final ScoreMallBorwser browser;

	FinishClickListener(ScoreMallBorwser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		browser.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
