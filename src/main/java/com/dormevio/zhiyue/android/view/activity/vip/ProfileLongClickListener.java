/*
 * Plays the presenter's talent icon animation on a long press; returning false leaves the event
 * unconsumed.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

class ProfileLongClickListener implements View.OnLongClickListener
{
    final OtherProfileHeaderPresenter parent;
    
    ProfileLongClickListener(OtherProfileHeaderPresenter parent)
    {
        this.parent = parent;
    }
    
    @Override
    public boolean onLongClick(View v) {
        parent.animateTalentIcon();
        return false;
    }
}
