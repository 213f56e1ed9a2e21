package com.dormevio.zhiyue.android.view.activity.vip.account.meta;

/**
 * A trade type: its key and its name.
 */
public class KeyValuesMeta {

    /**
     * Both fields are final and set only by the constructor, so an instance never changes; either
     * may be null.
     */
    private final String key;
    private final String value;

    public KeyValuesMeta(String key, String value) {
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
