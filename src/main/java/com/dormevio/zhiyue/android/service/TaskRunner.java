package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Runs the push payloads off the main thread, one at a time, through the dispatcher.
 */
public class TaskRunner extends PushDispatcher {

    public TaskRunner(ZhiyueApplication application, ZhiyueModel model) {
        super(application, model);
    }

    /** A payload received by a channel, to be shown. */
    public void execute(PushPayloadSource source) {
        // Same as enqueue(source): a payload handed in here is always shown, never opened.
        enqueue(source, false);
    }

    public void enqueue(PushPayloadSource source) {
        enqueue(source, false);
    }

    /**
     * Lets the caller choose open; enqueue(source) and execute pass false.
     */
    public void submit(PushPayloadSource source, boolean open) {
        enqueue(source, open);
    }

    /**
     * Open is set for a push the user has already tapped: it is opened instead of shown.
     */
    public void enqueue(final PushPayloadSource source, final boolean open) {
        // dispatch runs on the shared background executor, not on the calling thread; source and
        // open are final so the Runnable can capture them.
        BackgroundExecutor.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                dispatch(source, open);
            }
        });
    }
}
