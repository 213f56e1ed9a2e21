/*
 * List adapter for the tag selector's group rows. The base class takes the row layout, loading and
 * end views, list and item source, and this subclass builds each row's TagViewHolder.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

class TagGroupViewHolderFactory extends ViewHolderListAdapter<ClipTagFilterMeta> {

    final HelpTagSelectorActivity activity;

    TagGroupViewHolderFactory(HelpTagSelectorActivity activity, Activity context,
                              int itemLayoutResId, View loadingView, View endlessKeepingView,
                              ListView listView, FeedItemSource source) {
        super(context, itemLayoutResId, loadingView, endlessKeepingView, listView,
                source);
        this.activity = activity;
    }

    @Override
    public FeedItemHolder createViewHolder(View v) {
        // The holder keeps the row view itself plus its name label and tag grid, which
        // TagGroupBinder reads back from the holder when binding.
        HelpTagSelectorActivity.TagViewHolder holder = activity.new TagViewHolder();
        holder.itemView = v;
        holder.nameView = (TextView) v.findViewById(R.id.tv_hutsi_tag_name);
        holder.gridView = (GridView) v.findViewById(R.id.gv_hutsi_tag);
        return holder;
    }
}
