/*
 * Runs a queued task when a popup item is tapped. It shows the given message as a toast, wraps the
 * task in a new CommitTask on the retry handler's activity and starts it with no parameters, so
 * each tap starts a fresh run.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.CommitTask;
import com.dormevio.zhiyue.android.view.task.TaskQueue;
import com.dormevio.zhiyue.android.view.widget.PopupWidget;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopupTaskClickListener implements PopupWidget.ClickListener
{
    final CommitRetryHandler handler;
    final String message;
    final TaskQueue.Task task;

    PopupTaskClickListener(CommitRetryHandler handler, String message,
            TaskQueue.Task task)
    {
        this.handler = handler;
        this.message = message;
        this.task = task;
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ToastUtils.showToast(handler.activity, message);
        CommitTask commitTask = new CommitTask(
                handler.activity);
        commitTask.setTask(task);
        Void[] params = new Void[0];
        // When the CommitTask is an AsyncTask it is started through the tracing wrapper; otherwise
        // it runs through its own execute.
        if (!(commitTask instanceof AsyncTask)) {
            commitTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) commitTask, params);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
