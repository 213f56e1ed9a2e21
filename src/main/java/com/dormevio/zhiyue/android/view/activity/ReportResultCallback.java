/*
 * Report outcome handler: a result of 0 toasts success and any other value toasts failure, and
 * InformActivity finishes either way. The toast uses the application context because the activity
 * is finishing right after it.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ReportTask;

class ReportResultCallback implements ReportTask.Callback {
    final SubmitClickListener listener;

     ReportResultCallback(SubmitClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onResult(Integer result) {
        ToastUtils.showToast(listener.activity.application, result == 0 ? "举报成功" : "举报失败");
        listener.activity.finish();
    }
}
