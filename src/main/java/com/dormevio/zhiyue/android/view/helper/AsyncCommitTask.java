package com.dormevio.zhiyue.android.view.helper;

/**
 * The commit task base under the name the push receivers use.
 */
public abstract class AsyncCommitTask<T> extends com.dormevio.zhiyue.android.view.task.AsyncCommitTask<T> {
}
