/*
 * Reacts to a choice in the header's filter popup: the popup closes, then posts and comments go to
 * the header's listener when one is set and otherwise open their own screens, while subjects
 * always open their screen.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.widget.RadioGroup;

import com.dormevio.zhiyue.android.R;

/**
 * The filter popup's choice: the user's posts, comments or subjects; the popup closes.
 */
class FilterCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final OtherProfileHeaderPresenter parent;

    FilterCheckedChangeListener(OtherProfileHeaderPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The popup is closed first, whichever option was picked, including an id this code does
        // not handle.
        if (parent.filterPopup != null) {
            parent.filterPopup.dismiss();
        }
        if (checkedId == R.id.rb_lopfp_posts) {
            if (parent.listener != null) {
                parent.listener.onPostsClick();
            } else {
                OtherProfilePostsActivity.start(parent.activity, parent.userId);
            }
        } else if (checkedId == R.id.rb_lopfp_comment) {
            if (parent.listener != null) {
                parent.listener.onCommentsClick();
            } else {
                OtherProfileCommentsActivity.start(parent.activity, parent.userId);
            }
        } else if (checkedId == R.id.rb_lopfp_subject) {
            OtherProfileSubjectsActivity.start(parent.activity, parent.userId);
        }
    }
}
