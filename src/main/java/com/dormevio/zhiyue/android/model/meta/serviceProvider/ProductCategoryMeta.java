package com.dormevio.zhiyue.android.model.meta.serviceProvider;

/**
 * A category a service is filed under.
 */
public class ProductCategoryMeta {
    private String name;

    /**
     * The only field kept, so categories can be told apart by name alone.
     */
    public String getName() {
        return name;
    }
}
