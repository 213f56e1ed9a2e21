package com.dormevio.zhiyue.android.view.commen;

/**
 * Shows and hides a progress indicator around a request.
 */
public interface ProgressListener {
    /**
     * Called before the request starts; hideProgress ends it.
     */
    void showProgress();

    void hideProgress();
}
