/*
 * A click starts the square search with the nav param of the controller's nav module, so the
 * search is scoped by that value. SearchInClickListener reuses this handler unchanged.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The search button opens the square search for the tab's clip.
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
        // getNavModule() is asked at click time, so the module current when the click happens is
        // the one used.
        SquareSearchActivity.startWithClip(parent.getActivity(), parent.getNavModule().getNavParam());
        NBSEventTraceEngine.onClickEventExit();
    }
}
