/*
 * Task callback for loading the sort list. When the result is a Boolean and there is no exception,
 * it fills the holder's sort adapter with the service's sort list; otherwise nothing changes.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

class SortListCallback implements AsyncCommitTask.DataLoadCallback {
        final SecondFilterView.SortHolder holder;
        final SecondFilterView filterView;

        SortListCallback(SecondFilterView.SortHolder holder, SecondFilterView filterView) {
            this.holder = holder;
            this.filterView = filterView;
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void handle(Exception e, Object result, int position) {
            // A non-null result that is not a Boolean throws ClassCastException at this cast.
            loadSortResult(e, (Boolean) result, position);
        }

        public void loadSortResult(Exception e, Boolean result, int position) {
            // A null result fails the instanceof test, so a failed query leaves the adapter's data
            // as it was.
            if (result instanceof Boolean && e == null)
                holder.sortAdapter.setData(holder.service.getSortList());
        }

    }
