package com.dormevio.zhiyue.android.model.meta.user;

/**
 * The contact the user keeps on the server for their posts: name, phone and address.
 */
public class Contact {
    private String name;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
