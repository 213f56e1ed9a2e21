package com.dormevio.zhiyue.android.view.activity.vip.account.meta;

/**
 * A titled value: a row of the promotion release info.
 */
public class NormalMeta extends KeyValuesMeta {

    /**
     * Adds nothing to KeyValuesMeta; it only gives the release-info rows a type of their own.
     */
    public NormalMeta(String key, String value) {
        super(key, value);
    }
}
