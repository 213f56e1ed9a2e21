/*
 * Applies a subject-list load result to the subjects activity. onBegin puts the list into the
 * loading-more state. onLoaded ends loading, then either fills the adapter and toggles the empty
 * view on success, or shows the fail view and a toast on failure.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

class SubjectsLoadCallback implements AsyncCommitTask.DataLoadCallback
{
    final OtherProfileSubjectsActivity activity;
    
    SubjectsLoadCallback(OtherProfileSubjectsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handle(Exception e, Object result,
            int option)
    {
        onLoaded(e, (ItemTypeMetas)result, option);
    }

    @Override
    public void onBegin()
    {
        activity.listView.setLoadingMore();
    }

    public void onLoaded(Exception e, ItemTypeMetas dataList, int option) {
        // Loading is finished before the result is checked, so a failure also leaves the loading
        // state.
        activity.adapter.finishLoading();
        
        if (e == null && dataList != null) {

            activity.failView.setVisibility(View.GONE, false);
            activity.adapter.setData(dataList.getItems());
            boolean hasItems = dataList.getItems() != null
                    && dataList.getItems().size() > 0;
            // More pages are allowed only when the next cursor is positive; e.g. a next of 0 turns
            // loading more off, though this is applied only when items exist.
            boolean hasMore = dataList.getLongNext() > 0;

            // Only if request and no content, then we show empty
            if (!hasItems) {
                activity.adapter.showNoData("");
                activity.setEmptyVisibility(View.VISIBLE);
            } else {
                activity.adapter.setHasMore(hasMore);
                activity.setEmptyVisibility(View.GONE);
            }

        } else {
            activity.failView.setVisibility(View.VISIBLE, false);
            // With no exception the toast shows only the fail text, since null data alone also
            // lands here.
            ToastUtils.showToast(
                    activity.getActivity(),
                    activity.getActivity().getString(R.string.get_fail)
                            + (e != null ? e.getMessage() : ""));
        }
        
    }
}
