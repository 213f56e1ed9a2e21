package com.dormevio.zhiyue.android.api.query.policy;

/**
 * Where a query reads from: the local cache, the server (which refreshes the cache), the cache
 * when it has the data and else the server, or the server and else the cache.
 */
public enum DataSourcePolicy {
    /**
     * LOCAL_FIRST and REMOTE_FIRST fall back to the other source.
     */
    LOCAL, REMOTE, LOCAL_FIRST, REMOTE_FIRST
}
