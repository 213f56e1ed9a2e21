package com.dormevio.zhiyue.android.model.meta.order;

/**
 * One product of a shop as the shop owner's list shows it: online or offline, pinned to the top
 * or not, and whether the owner may still change it; its price, description, images and up to six
 * detail fields (attrs).
 */
public class ShopProductMeta {

    private String id;
    private String itemId;
    private String name;
    private long createTime;
    private boolean online;
    private boolean top;
    private boolean editable;
    private String price;
    private String description;
    private String[] images;
    /**
     * Starts empty rather than null so getAttr can read its length; a null array here would make
     * getAttr throw.
     */
    private String[] attrs = {};

    public String getId() {
        return id;
    }

    /** The shop the product belongs to. */
    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isProductEditable() {
        return editable;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String[] getImages() {
        // Never null, so callers can loop without a check; an empty array means no images.
        return images == null ? new String[0] : images;
    }

    /** The i-th detail field, or null. */
    public String getAttr(int i) {
        // i must not be negative; past the end gives null, e.g. i = 6 when six fields are held.
        return i < attrs.length ? attrs[i] : null;
    }
}
