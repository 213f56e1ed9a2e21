/* Stand-in for the NetworkBench APM AsyncTask wrapper (not served by any registry): the app starts
   its tasks through execute(task, params); this really starts the task, without any tracing. */
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

public final class NBSAsyncTaskInstrumentation {

    private NBSAsyncTaskInstrumentation() {
    }

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
        return task.execute(params);
    }
}
