package com.dormevio.zhiyue.android.model.meta.order;

/**
 * One product of a shop as the shop owner's list shows it: online or offline, pinned to the top
 * or not, and whether the owner may still change it.
 */
public class ShopProductMeta {

    private String id;
    private String itemId;
    private String name;
    private long createTime;
    private boolean online;
    private boolean top;
    private boolean editable;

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
}
