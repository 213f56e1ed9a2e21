package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/**
 * A service address of the user: isDefault 1 for the default one.
 */
public class AddressDetailMeta {
    private String id;
    private String address;
    private int isDefault;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Only exactly 1 counts as default; 0 or any other value gives false.
     */
    public boolean isDefault() {
        return isDefault == 1;
    }
}
