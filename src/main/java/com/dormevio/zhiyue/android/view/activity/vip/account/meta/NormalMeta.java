package com.dormevio.zhiyue.android.view.activity.vip.account.meta;

/**
 * A titled value: a row of the promotion release info.
 */
public class NormalMeta {

    private final String key;
    private final String value;

    public NormalMeta(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
