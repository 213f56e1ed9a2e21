package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;

/**
 * The changes sent for a service, starting from the service as it is: suspended "1" pauses it,
 * "0" resumes it.
 */
public class ProductModifyMeta {
    private String suspended;

    public ProductModifyMeta(ProductMeta product) {
        // Copies the current pause state, so sending this unchanged keeps the service as it is;
        // product must not be null.
        this.suspended = product.isSuspendedEx1() ? "1" : "0";
    }

    public String getSuspended() {
        return suspended;
    }

    public void setSuspended(String suspended) {
        this.suspended = suspended;
    }
}
