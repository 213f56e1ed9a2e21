/*
 * Handles the result of the batch update sent with the true flag. onBegin shows the header
 * progress bar and disables the edit control while the request runs. handleResult restores both,
 * then on success clears the shared selection and reloads products, and otherwise shows the
 * failure text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.HashMap;

class BatchOfflineCallback implements AsyncCommitTask.DataLoadCallback {
    final BatchOfflineClickListener owner;

    BatchOfflineCallback(BatchOfflineClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Exception ex, Object result, int code) {
        // The task must pass an ActionMessage or null; any other type throws ClassCastException
        // here.
        handleResult(ex, (ActionMessage) result, code);
    }

    @Override
    public void onBegin() {
        owner.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        owner.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void handleResult(Exception ex,
                             ActionMessage result,
                             @SuppressWarnings("unused") int code) {
        owner.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        owner.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        // Success needs no exception, a non-null result and code 0; every other combination is
        // reported as a failure.
        if (ex == null && result != null && result.getCode() == 0) {
            owner.activity.showMessage(R.string.offline_success);
            ShopProductListActivity.checkedItems = new HashMap<>();
            owner.activity.refreshView();
            owner.activity.loadProducts();
        } else {
            // Each absent part adds an empty string, e.g. an exception with no result yields
            // action_fail followed only by the exception message.
            owner.activity.showMessage(owner.activity.getString(R.string.action_fail) + (ex != null ? ex.getMessage() : "") + (result != null ? result.getMessage() : ""));
        }
    }
}
