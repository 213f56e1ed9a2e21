package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;
import java.util.List;

/**
 * A service provider (a user), handed to its service list; in the providers' list, with its
 * services.
 */
public class ProviderMeta implements Serializable {
    private String id;
    private String name;
    private List<ProductMeta> products;

    /**
     * Products stay null when built here; only the server's copy can carry them.
     */
    public ProviderMeta(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null for a provider built with the constructor; check before looping.
     */
    public List<ProductMeta> getProducts() {
        return products;
    }
}
