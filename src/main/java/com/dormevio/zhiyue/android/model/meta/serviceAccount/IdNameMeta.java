package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/**
 * Something chosen by name and sent by id.
 */
public class IdNameMeta {

    private String id;
    private String name;

    /**
     * Ids are text, so compare them with equals, not ==.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
