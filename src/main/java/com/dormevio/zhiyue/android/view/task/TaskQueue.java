package com.dormevio.zhiyue.android.view.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The commits that did not reach the server, kept to be sent again.
 */
public class TaskQueue {

    /** The commits waiting, oldest first. */
    public static final List<Task> pending = Collections.synchronizedList(new ArrayList<Task>());

    /**
     * One commit: the server call and its parameters.
     */
    public static class Task {
        /**
         * Task does not override equals(), so list lookups match the same object, never an equal
         * path and params.
         */
        final String path;
        /**
         * Held as given; later changes to the map show up in the queued task.
         */
        final Map<String, String> params;

        public Task(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String getPath() {
            return path;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
