package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TagItemClickListener implements View.OnClickListener {
    final HelpTagSelectorActivity.TagAdapter.TagItemHolder tagHolder;

    final ClipTagFilterMeta meta;

    final HelpTagSelectorActivity.TagAdapter holder;

    TagItemClickListener(HelpTagSelectorActivity.TagAdapter holder, HelpTagSelectorActivity.TagAdapter.TagItemHolder tagHolder,
                         ClipTagFilterMeta meta) {
        this.holder = holder;
        this.tagHolder = tagHolder;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Single selection across all grids: nothing selected selects this tag, another tag moves
        // the selection here, and tapping the selected tag clears it.
        if (null == holder.host.selectedTagView) {
            holder.host.selectedTagView = tagHolder.tagView;
            tagHolder.tagView.setActivated(true);
            holder.host.tagId = meta.getTagId();
            holder.host.tagName = meta.getName();
            // The group id of the adapter is stored as sortId along with the tag.
            holder.host.sortId = holder.parentId;
            holder.host.setTagSelected(true);
        } else if (holder.host.selectedTagView != tagHolder.tagView) {
            holder.host.selectedTagView.setActivated(false);
            tagHolder.tagView.setActivated(true);
            holder.host.selectedTagView = tagHolder.tagView;
            holder.host.tagId = meta.getTagId();
            holder.host.tagName = meta.getName();
            holder.host.sortId = holder.parentId;
            holder.host.setTagSelected(true);
        } else {
            tagHolder.tagView.setActivated(false);
            holder.host.selectedTagView = null;
            // When deselected, the ids and names are reset to empty strings, not to null.
            holder.host.tagId = "";
            holder.host.tagName = "";
            holder.host.sortId = "";
            holder.host.setTagSelected(false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
