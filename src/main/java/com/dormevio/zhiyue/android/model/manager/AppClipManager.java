package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/**
 * Holds the app's clips once loaded (null before).
 */
public class AppClipManager {

    /**
     * Volatile so that a list set on one thread is seen by readers on other threads.
     */
    private volatile ClipMetaList appClips;

    public ClipMetaList getAppClips() {
        return appClips;
    }

    public void setAppClips(ClipMetaList appClips) {
        this.appClips = appClips;
    }
}
