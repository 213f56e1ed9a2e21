/*
 * Click handler for one region row in the region filter. It toggles the row's arrow, highlights
 * its title and distance text, and clears the highlight of the previously selected row. It passes
 * the region's id and name to the filter view's region listener when one is set, hides the holder
 * and records the row's position.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionFilterClickListener implements View.OnClickListener {
        final RegionItemAdapter adapter;
        final PortalRegion region;
        final ViewHolderListAdapter.ItemInfo itemInfo;

        RegionFilterClickListener(RegionItemAdapter adapter, PortalRegion region, ViewHolderListAdapter.ItemInfo itemInfo) {
            this.adapter = adapter;
            this.region = region;
            this.itemInfo = itemInfo;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            View view = v.findViewById(R.id.view_arrow);
            // The arrow flips on each tap of the same row, while the two text views are always set
            // to selected.
            v.findViewById(R.id.view_arrow).setSelected(!view.isSelected());
            v.findViewById(R.id.tv_isrl_title).setSelected(true);
            v.findViewById(R.id.tv_isrl_sub).setSelected(true);
            // The old row is cleared only when it is a different view, so a repeat tap keeps this
            // row's text highlighted.
            if (adapter.holder.selectedItemView != null && adapter.holder.selectedItemView != v) {
                adapter.holder.selectedItemView.findViewById(R.id.view_arrow).setSelected(false);
                adapter.holder.selectedItemView.findViewById(R.id.tv_isrl_title).setSelected(false);
                adapter.holder.selectedItemView.findViewById(R.id.tv_isrl_sub).setSelected(false);
            }

            adapter.holder.selectedItemView = v;
            if (adapter.holder.filterView.regionListener != null)
                adapter.holder.filterView.regionListener.switch3(region.getId(), region.getName());
            adapter.holder.hide();
            // RegionItemAdapter compares this value with each row's position when binding, so the
            // highlight follows the row through view reuse.
            adapter.holder.position = itemInfo.getPosition();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
