/*
 * Bridges an AsyncCommitTask to MyCardActivity: onBegin shows a loading indicator, and handle
 * casts the result to AccountInfoMeta before handleResult either reports an error or hands the
 * account info to the activity for display.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

class AccountInfoCallback implements AsyncCommitTask.DataLoadCallback {
    final MyCardActivity activity;

    AccountInfoCallback(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception e, Object result, int flag) {
        handleResult(e, (AccountInfoMeta) result, flag);
    }

    @Override
    public void onBegin() {
        this.activity.showLoading(R.string.loading);
    }

    public void handleResult(Exception e, AccountInfoMeta accountInfoMeta, int flag) {
        // Any exception, a null meta or a code other than "0" counts as failure. The error text is
        // the load_data_failed string plus the exception message and the meta message, each added
        // only when it exists.
        if (e != null || accountInfoMeta == null || !StringUtils.equals(accountInfoMeta.getCode(), "0")) {
            this.activity.showError(this.activity.getString(R.string.load_data_failed) + (e != null ? e.getMessage() : "") + (accountInfoMeta != null ? accountInfoMeta.getMessage() : ""));
        } else if (accountInfoMeta != null) {
            this.activity.showAccountInfo(accountInfoMeta);
        }
    }
}
