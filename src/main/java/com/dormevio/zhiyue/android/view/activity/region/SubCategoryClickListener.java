/*
 * Click handler for a sub-category row. It moves the highlight from the previous row to this one
 * and reports the sub-item's id and a display name to the filter view's category listener. It then
 * hides the sort holder and records the position.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubCategoryClickListener implements View.OnClickListener {
        final SecondFilterView.SortHolder.SubCategoryHolder category;

        SubCategoryClickListener(SecondFilterView.SortHolder.SubCategoryHolder category) {
            this.category = category;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Integer position = (Integer) v.getTag();

            // Clears the previous row even when it is this same row; the row is selected again
            // just below.
            if (category.sortHolder.selectedItemView != null) {
                category.sortHolder.selectedItemView.findViewById(R.id.view_issl).setSelected(false);
                category.sortHolder.selectedItemView.findViewById(R.id.tv_issl_title).setSelected(false);
            }

            category.sortHolder.selectedItemView = v;

            category.sortHolder.selectedItemView.findViewById(R.id.view_issl).setSelected(true);
            category.sortHolder.selectedItemView.findViewById(R.id.tv_issl_title).setSelected(true);
            IdNameMeta subItem = category.list.get(position);

            // Row 0 is labelled with the parent category's name while still sending row 0's own
            // id; e.g. tapping row 0 reports the parent's name.
            String subName = (position == 0) ? category.parentMeta.getName() : subItem.getName();
            category.sortHolder.filterView.categoryListener.switch2(subItem.getId(), subName);
            category.sortHolder.hide();
            category.sortHolder.selectedSubPosition = position;
            NBSEventTraceEngine.onClickEventExit();
        }

    }
