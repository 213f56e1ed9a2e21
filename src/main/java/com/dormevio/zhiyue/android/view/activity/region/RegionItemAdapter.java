/*
 * Binds a region to a row of the region filter list. The title comes from the region's name and
 * the subtitle from its distance with an "m" suffix. The row is selected when its position equals
 * the holder's stored position, and it gets a new RegionFilterClickListener.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.commen.BaseFeedBinder;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

class RegionItemAdapter extends BaseFeedBinder<PortalRegion> {
        final SecondFilterView.RegionHolder holder;
        final SecondFilterView filterView;

        RegionItemAdapter(SecondFilterView.RegionHolder holder, SecondFilterView filterView) {
            this.holder = holder;
            this.filterView = filterView;
        }

        @Override
        public void bindView(View view, final PortalRegion meta, ViewHolderListAdapter.ItemInfo itemInfo) {
            // A null region leaves the view untouched and adds no listener.
            if (meta != null) {
                if (view == null) {
                    view = View.inflate(holder.filterView.context, R.layout.item_second_region_layout, null);
                }

                TextView tvTitle = (TextView) view.findViewById(R.id.tv_isrl_title);
                TextView tvSub = (TextView) view.findViewById(R.id.tv_isrl_sub);
                tvTitle.setText(meta.getName());
                tvSub.setText(meta.getDistance() + "m");

                // Both branches set the state explicitly, so a reused view loses its old
                // highlight; e.g. with holder position 2, only row 2 shows the arrow and texts as
                // selected.
                if (holder.position == itemInfo.getPosition()) {
                    view.findViewById(R.id.view_arrow).setSelected(true);
                    tvTitle.setSelected(true);
                    tvSub.setSelected(true);
                } else {
                    view.findViewById(R.id.view_arrow).setSelected(false);
                    tvTitle.setSelected(false);
                    tvSub.setSelected(false);
                }

                view.setOnClickListener(new RegionFilterClickListener(this, meta, itemInfo));
            }
        }

    }
