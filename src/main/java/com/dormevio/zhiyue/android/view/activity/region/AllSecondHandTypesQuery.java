/*
 * Background query that fetches every second-hand type for the holder's clip id through the
 * holder's service and stores the returned value as the task's Boolean result.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

class AllSecondHandTypesQuery extends AsyncCommitTask<Boolean> {
        final SecondFilterView.SortHolder holder;
        final SecondFilterView filterView;

        AllSecondHandTypesQuery(SecondFilterView.SortHolder holder, SecondFilterView filterView) {
            this.holder = holder;
            this.filterView = filterView;
        }

        @Override
        protected void query(QueryResult queryResult) throws Exception {
            queryResult.result = holder.service.getAllSecondHandTypes(holder.clipId);
        }

    }
