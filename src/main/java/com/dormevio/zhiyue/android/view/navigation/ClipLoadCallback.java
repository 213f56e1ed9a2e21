package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.task.DataSyncTask;

/**
 * Once the clips are known, a shown feed is reloaded so its cards find their clips.
 */
class ClipLoadCallback implements DataSyncTask.DataLoadCallback<ClipMetaList> {
    final DistrictMenuController parent;

    ClipLoadCallback(DistrictMenuController parent) {
        this.parent = parent;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception exception, ClipMetaList clips, int fromCache) {
        // Only a feed already shown is reloaded. A null clip list changes nothing.
        if (clips != null && parent.isLoaded()) {
            parent.refresh(true);
        }
    }
}
