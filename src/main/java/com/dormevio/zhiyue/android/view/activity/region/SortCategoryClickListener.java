/*
 * Click handler for a top-level sort category row. The row's tag gives its index in the category
 * list. The handler moves the highlight from the previously selected row to this one, looks up
 * that category's sub-items from the sort service, and passes both to the sub-list listener.
 * Finally it records the chosen position.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class SortCategoryClickListener implements View.OnClickListener {
            final SecondFilterView.SortHolder.SortCategoryHolder category;

            SortCategoryClickListener(SecondFilterView.SortHolder.SortCategoryHolder category) {
                this.category = category;
            }

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The tag must be an Integer index into category.list; any other tag type fails
                // the cast.
                Integer position = (Integer) v.getTag();
                // There is no check that the old view differs from this one, so tapping the same
                // row clears its highlight and then sets it again.
                if (category.sortHolder.selectedView != null) {
                    category.sortHolder.selectedView.findViewById(R.id.rl_iscll_item).setSelected(false);
                    category.sortHolder.selectedView.findViewById(R.id.tv_iscll_title).setSelected(false);
                }
                category.sortHolder.selectedView = v;
                category.sortHolder.selectedView.findViewById(R.id.rl_iscll_item).setSelected(true);
                category.sortHolder.selectedView.findViewById(R.id.tv_iscll_title).setSelected(true);

                IdNameMeta sortItem = category.list.get(position);

                List<IdNameMeta> subItemList = category.sortHolder.service.getSortSubList(sortItem.getId());
                category.sortHolder.subListener.showSubList(sortItem, subItemList);

                // Recorded only after the sub-list has been shown for this category.
                category.sortHolder.selectedSortPosition = position;
                NBSEventTraceEngine.onClickEventExit();
            }

        }
