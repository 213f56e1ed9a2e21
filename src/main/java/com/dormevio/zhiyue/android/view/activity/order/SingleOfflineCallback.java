/*
 * Handles the result of the single-product batch update sent with the true flag. onBegin shows the
 * header progress and disables the edit control. handleResult restores both. On success it
 * relabels the clicked view, replaces the holder's selection map and refreshes the screen and
 * adapter; on failure it shows action_fail with any error text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.HashMap;

class SingleOfflineCallback implements AsyncCommitTask.DataLoadCallback {
    final SingleOfflineClickListener owner;
    /**
     * The clicked view handed over by the listener; only its text_product_putaway label is
     * touched.
     */
    final View view;

    SingleOfflineCallback(SingleOfflineClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void handle(Exception ex, Object result, int code) {
        handleResult(ex, (ActionMessage) result, code);
    }

    @Override
    public void onBegin() {
        owner.holder.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        owner.holder.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void handleResult(Exception ex,
                             ActionMessage result,
                             @SuppressWarnings("unused") int code) {
        owner.holder.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        owner.holder.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        if (ex == null && result != null && result.getCode() == 0) {
            owner.holder.activity.showMessage(R.string.offline_success);
            ((TextView) view.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_putaway);
            // The holder receives a new empty map rather than having the old one cleared, so any
            // other reference to the old map keeps its entries.
            owner.holder.checkedItems = new HashMap<>();
            owner.holder.activity.refreshView();
            owner.holder.activity.adapter.notifyDataSetChanged();
        } else {
            owner.holder.activity.showMessage(owner.holder.activity.getString(R.string.action_fail) + (ex != null ? ex.getMessage() : "") + (result != null ? result.getMessage() : ""));
        }
    }
}
