/*
 * Empties the search box of SearchResultActivity on click by setting its text to an empty string,
 * with the NetworkBench trace enter and exit calls around that single step.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClearTextClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    ClearTextClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.searchEdit.setText("");
        NBSEventTraceEngine.onClickEventExit();
	}
}
