package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.launcher.PageLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The search button opens the search page for the tab's clip.
 */
@NBSInstrumented
class SearchClickListener implements View.OnClickListener {
    final DistrictMenuController parent;

    SearchClickListener(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        PageLauncher.openNav(parent.getActivity(), "search", parent.getNavModule().getNavParam());
        NBSEventTraceEngine.onClickEventExit();
    }
}
