package com.dormevio.zhiyue.android.api.query.policy;

/**
 * Where a query reads from: the local cache, or the server (which refreshes the cache).
 */
public enum DataSourcePolicy {
    LOCAL, REMOTE
}
