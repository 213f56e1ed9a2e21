/*
 * Handles a commit result for an owner whose activity exposes the product list screen. onBegin
 * shows the header progress and disables the edit control. handleResult restores them. On success
 * it shows untop_success, replaces the static selection map and reloads the product list;
 * otherwise it shows action_fail with any error text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.HashMap;

class UntopProductCallback implements AsyncCommitTask.DataLoadCallback {
    final ProductActivityOwner owner;

    UntopProductCallback(ProductActivityOwner owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Exception ex, Object result, int code) {
        // The cast requires an ActionMessage or null from the task.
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
            owner.activity.showMessage(R.string.untop_success);
            ShopProductListActivity.checkedItems = new HashMap<>();
            owner.activity.refreshView();
            // The per-row callbacks only notify the adapter, but this reloads the products.
            owner.activity.loadProducts();
        } else {
            owner.activity.showMessage(owner.activity.getString(R.string.action_fail) + (ex != null ? ex.getMessage() : "") + (result != null ? result.getMessage() : ""));
        }
    }
}
