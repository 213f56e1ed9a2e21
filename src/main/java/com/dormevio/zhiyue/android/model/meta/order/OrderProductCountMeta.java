package com.dormevio.zhiyue.android.model.meta.order;

/**
 * A product of an order and how many were bought.
 */
public class OrderProductCountMeta {

    private String productId;
    private String name;
    private int count;
    /**
     * May be null: this getter returns the field as is, unlike ShopProductMeta.getImages.
     */
    private String[] images;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String[] getImages() {
        return images;
    }
}
