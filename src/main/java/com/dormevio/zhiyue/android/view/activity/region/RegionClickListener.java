/*
 * Switches the user's region when a guide row is tapped, then moves the adapter's highlight.
 * onClick asks RegionService to switch to this row's region and passes itself as the callback.
 * onRegionSwitched stores the region on the user and clears the old row's check, background and
 * text color. It then records this holder's views in the adapter as the new selection and styles
 * them. The adapter's checkedView, selectedItemView and selectedNameView are shared by every row's
 * listener and are always set together here.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.graphics.Color;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.RegionService;

/**
 * A guide row: the region becomes the user's, and the highlight moves from the old row to it.
 */
class RegionClickListener implements View.OnClickListener, RegionService.RegionSwitchCallback {

    final RegionGuideAdapter.RegionViewHolder holder;
    final PortalRegion region;

    RegionClickListener(RegionGuideAdapter.RegionViewHolder holder, PortalRegion region) {
        this.holder = holder;
        this.region = region;
    }

    @Override
    public void onClick(View v) {
        RegionGuideAdapter adapter = holder.adapter;
        new RegionService(adapter.application.getZhiyueModel(), adapter.application).switchRegion(region.getId(), this);
    }

    @Override
    public void onRegionSwitched(PortalRegion p) {
        RegionGuideAdapter adapter = holder.adapter;
        // A null region means the switch failed; the user and the highlight stay unchanged.
        if (p == null) {
            ToastUtils.show(adapter.activity, R.string.set_region_failed);
            return;
        }
        // With no user, the row is still highlighted but the region is stored nowhere.
        if (adapter.application.getZhiyueModel().getUser() != null) {
            adapter.application.getZhiyueModel().getUser().setRegion(p);
        }
        // Null before the first switch, when no row is highlighted yet; the three views are set
        // together, so checking one covers all three.
        if (adapter.checkedView != null) {
            adapter.checkedView.setVisibility(View.GONE);
            adapter.selectedItemView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.bg_white));
            adapter.selectedNameView.setTextColor(adapter.activity.getResources().getColor(R.color.font_black));
        }
        adapter.currentRegionId = p.getId();
        adapter.checkedView = holder.checkedImage;
        adapter.selectedItemView = holder.moveArea;
        adapter.selectedNameView = holder.name;
        holder.checkedImage.setVisibility(View.VISIBLE);
        holder.moveArea.setBackgroundColor(Color.parseColor("#eeeeee"));
        holder.name.setTextColor(adapter.activity.getResources().getColor(R.color.iOS7_g__district));
        // The refresh rebinds rows against the new currentRegionId.
        adapter.notifyDataSetChanged();
    }
}
