/*
 * Handles a tap on a row of a filter holder's list. It moves the highlight to the tapped row and
 * reports the position and its item to the filter view's switch listener when one is set. It then
 * hides the holder and records the position so the adapter can redraw the selection.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FilterItemClickListener implements AdapterView.OnItemClickListener {
        final SecondFilterView.FilterHolder holder;
        final SecondFilterView filterView;

        FilterItemClickListener(SecondFilterView.FilterHolder holder, SecondFilterView filterView) {
            this.holder = holder;
            this.filterView = filterView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            view.setSelected(true);
            // The previously tapped row, if another, is unhighlighted after the new one is highlighted.
            if (holder.selectedItemView != null && holder.selectedItemView != view)
                holder.selectedItemView.setSelected(false);

            // Remembered so that the next tap on a different row can clear this row's highlight.
            holder.selectedItemView = view;
            if (holder.filterView.switchListener != null)
                holder.filterView.switchListener.switch4(position, holder.items.get(position));

            holder.hide();

            // Stored before update so the adapter marks the same row when it rebinds; e.g. a tap
            // on row 3 leaves position 3 highlighted after the redraw.
            holder.position = position;
            holder.adapter.update(holder.position);
            NBSEventTraceEngine.onItemClickExit();
        }

    }
