package com.dormevio.zhiyue.android.view.commen;

import java.util.List;

/**
 * Told when a list's page has loaded (page 0 for the first), or failed with the exception.
 */
public interface ListCallback {
    /**
     * The items are untyped, so the receiver casts them to its own row type.
     */
    void onLoaded(Exception e, List<?> items, int page);
}
