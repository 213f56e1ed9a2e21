/*
 * Confirms the delete of a service and sends it through the presenter's service API by product id.
 * Depending on the answer it reloads the presenter's list or shows a toast.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTask;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/**
 * Deletes the confirmed service; once deleted the services reload, a refusal is told.
 */
class DeleteConfirmListener implements ConfirmDialog.ClickListener {
	final ServiceListPresenter presenter;
	final ProductMeta meta;

	DeleteConfirmListener(ServiceListPresenter presenter, ProductMeta meta) {
		this.presenter = presenter;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		// The row count passed to the callback is not used; only the ActionMessage result decides
		// the outcome.
		presenter.serviceApi.deleteProduct(meta.getProduct_id(), new ApiTask.DataLoadCallback() {
			@Override
			public void handle(Exception e, Object result, int count) {
				ActionMessage message = (ActionMessage) result;
				// Only code 0 with no exception counts as success. Any other message, even one
				// returned with an exception, has its own text shown, and a missing message falls
				// back to action_fail.
				if (e == null && message != null && message.getCode() == 0) {
					presenter.reload();
				} else if (message != null) {
					ToastUtils.show(presenter.activity, message.getMessage());
				} else {
					ToastUtils.show(presenter.activity, R.string.action_fail);
				}
			}

			@Override
			public void onBegin() {
			}
		});
	}
}
