/*
 * Binds one tag group row of the tag selector. It sets the group name and gives the row's grid a
 * TagAdapter holding the group's children and the group id. On very narrow screens it also narrows
 * the grid's horizontal spacing.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.content.Context;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.view.commen.BaseFeedBinder;

class TagGroupBinder extends BaseFeedBinder<ClipTagFilterMeta> {

    final HelpTagSelectorActivity activity;

    TagGroupBinder(HelpTagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, ClipTagFilterMeta tag) {
        if (tag == null) {
            return;
        }
        HelpTagSelectorActivity.TagViewHolder holder = (HelpTagSelectorActivity.TagViewHolder) view.getTag();
        holder.nameView.setText(tag.getName());
        HelpTagSelectorActivity.TagAdapter adapter = (HelpTagSelectorActivity.TagAdapter) holder.gridView.getTag(R.drawable.key_ico);
        // The adapter is cached on the grid under the key_ico id, so a recycled row reuses it and
        // only its tags are replaced.
        if (adapter == null) {
            adapter = activity.new TagAdapter(activity.getActivity());
            holder.gridView.setTag(R.drawable.key_ico, adapter);
        }
        adapter.setTags(tag.getChildren(),tag.getTagId());
        holder.gridView.setAdapter(adapter);
        Context context = view.getContext();
        //设置gridview的spacing
        float gap = 0;
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int spacing = DimenUtils.dpToPx(context, 16);

        // Integer division: on a 1080px-wide screen where 16dp is 48px, gap is (1080 - 96) / 3 =
        // 328, far above 6.6dp, so the spacing changes only on a very narrow screen.
        gap = (width - 2 * spacing) / 3;//gap实际宽度为gv 整体宽度/3
        if (gap < DimenUtils.dpToPx(context, 6.6f)) {
            holder.gridView.setHorizontalSpacing((int) gap);
        }
        adapter.notifyDataSetChanged();
    }
}
