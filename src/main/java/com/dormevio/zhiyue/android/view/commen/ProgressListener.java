package com.dormevio.zhiyue.android.view.commen;

/**
 * Shows and hides a progress indicator while work runs.
 */
public interface ProgressListener {
    void showProgress();

    void hideProgress();
}
