/*
 * Callback for the clip-list reload that RegionSelectHandler starts after a region switch.
 * onResult drops both the error and the list, so a failed reload goes unnoticed.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.task.ClipListTask;

class IgnoreClipListCallback implements ClipListTask.ClipListCallback {

    final RegionSelectHandler selectHandler;

    IgnoreClipListCallback(RegionSelectHandler selectHandler) {
        this.selectHandler = selectHandler;
    }

    @Override
    public void onResult(Exception e, ClipMetaList info) {
    }
}
