/*
 * Holds one provider service as read-only data, with getters and no setters, so every value comes
 * from the data it was built from. isSuspendedEx1 turns the suspended text into a flag, and
 * ProductModifyMeta's constructor reads that flag to seed its own "1" or "0". Image lists and
 * categories are handed out as the stored lists themselves.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.util.List;

/**
 * A service of a provider, as the server sends it. Status: 1 published, 2 waiting for review,
 * 3 refused, 4 taken down; suspended "1" when the provider paused it.
 */
public class ProductMeta {
    private String product_id;
    private String title;
    private int status;
    private String suspended;
    private String description;
    private String image;
    private String price;
    private List<ProductCategoryMeta> product_categories;
    private List<ImageStruct> product_images;
    private List<ImageStruct> description_images;
    private String share_url;

    public String getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only for the exact text "1"; "0", null or any other text reads as not paused. The
     * equals call on the literal means a missing value cannot throw here.
     */
    public boolean isSuspendedEx1() {
        return "1".equals(suspended);
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public List<ProductCategoryMeta> getProduct_categories() {
        return product_categories;
    }

    /**
     * Returned without a type parameter; the elements are the ImageStruct entries of
     * product_images.
     */
    public List getProduct_images() {
        return product_images;
    }

    public List getDescription_images() {
        return description_images;
    }

    public String getShare_url() {
        return share_url;
    }
}
