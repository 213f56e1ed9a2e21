package com.dormevio.zhiyue.android.view.activity.vip;

/**
 * Sets the header's user info background (one of the four styles) once the layout is there.
 */
class AvatarBackgroundRunnable implements Runnable {

    final OtherProfileHeaderPresenter parent;
    final int resource;

    AvatarBackgroundRunnable(OtherProfileHeaderPresenter parent, int resource) {
        this.parent = parent;
        this.resource = resource;
    }

    @Override
    public void run() {
        // userInfoLayout is read when this runs, so it must be set by then.
        parent.userInfoLayout.setBackgroundResource(resource);
    }
}
