/*
 * Toggles single selection of a tag in the selector grid, keeping at most one activated tag view.
 * The selected tag's id, name and parent group id are stored on the host activity. Clicking an
 * unselected tag moves the selection to it; clicking the selected one clears the selection and
 * empties the stored values.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TagItemClickListener implements View.OnClickListener {
    final HelpTagSelectorActivity.TagAdapter.TagItemHolder tagHolder;

    final ClipTagFilterMeta meta;

    final HelpTagSelectorActivity.TagAdapter adapter;

    TagItemClickListener(HelpTagSelectorActivity.TagAdapter adapter, HelpTagSelectorActivity.TagAdapter.TagItemHolder tagHolder,
                         ClipTagFilterMeta meta) {
        this.adapter = adapter;
        this.tagHolder = tagHolder;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // No tag is selected yet, so this one becomes the selection.
        if (null == adapter.host.selectedTagView) {
            adapter.host.selectedTagView = tagHolder.tagView;
            tagHolder.tagView.setActivated(true);
            adapter.host.tagId = meta.getTagId();
            adapter.host.tagName = meta.getName();
            adapter.host.sortId = adapter.parentId;
            adapter.host.setTagSelected(true);
        } else if (adapter.host.selectedTagView != tagHolder.tagView) {
            // Another tag was selected, so it is deactivated first to keep a single activated
            // view.
            adapter.host.selectedTagView.setActivated(false);
            tagHolder.tagView.setActivated(true);
            adapter.host.selectedTagView = tagHolder.tagView;
            adapter.host.tagId = meta.getTagId();
            adapter.host.tagName = meta.getName();
            adapter.host.sortId = adapter.parentId;
            adapter.host.setTagSelected(true);
        } else {
            // The same tag was clicked again, so the stored values become empty strings rather
            // than null and setTagSelected(false) is called.
            tagHolder.tagView.setActivated(false);
            adapter.host.selectedTagView = null;
            adapter.host.tagId = "";
            adapter.host.tagName = "";
            adapter.host.sortId = "";
            adapter.host.setTagSelected(false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
