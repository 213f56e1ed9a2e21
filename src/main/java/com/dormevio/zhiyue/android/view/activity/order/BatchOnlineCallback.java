/*
 * Handles the result of the batch update sent with the false flag, following the same steps as the
 * offline callback. onBegin shows progress and disables the edit control. handleResult restores
 * them, then either resets the selection and reloads products or shows the failure text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.HashMap;

class BatchOnlineCallback implements AsyncCommitTask.DataLoadCallback {
    final BatchOnlineClickListener owner;

    BatchOnlineCallback(BatchOnlineClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Exception ex, Object result, int code) {
        // A result that is not an ActionMessage throws ClassCastException; null passes through to
        // handleResult.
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
        if (ex == null && result != null && result.getCode() == 0) {
            owner.activity.showMessage(R.string.online_success);
            // The adapter holds its own reference to the selection map, so it is pointed at the
            // new empty map too, keeping both reading the same map.
            ShopProductListActivity.checkedItems = new HashMap<>();
            owner.activity.adapter.checkedItems = ShopProductListActivity.checkedItems;
            owner.activity.refreshView();
            owner.activity.loadProducts();
        } else {
            owner.activity.showMessage(owner.activity.getString(R.string.action_fail) + (ex != null ? ex.getMessage() : "") + (result != null ? result.getMessage() : ""));
        }
    }
}
