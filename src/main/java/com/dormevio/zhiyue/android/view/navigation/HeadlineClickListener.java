/*
 * Opens a tapped headline's link in SimpleBorwser within the controller's activity, titled with
 * the headline's title. The banner position is not used.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.widget.HeadlineBanner;

/**
 * A tapped headline opens its page.
 */
class HeadlineClickListener implements HeadlineBanner.OnHeadlineClickListener {
    final DistrictMenuController parent;

    HeadlineClickListener(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onHeadlineClick(HeadLine headLine, int position) {
        // The headline's link is used as it is.
        SimpleBorwser.start(parent.getActivity(), headLine.getTitle(), headLine.getLink());
    }
}
