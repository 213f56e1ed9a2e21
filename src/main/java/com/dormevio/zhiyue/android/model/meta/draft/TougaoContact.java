/*
 * Holds the name, address and phone of a contribution's contact; the class has no setters, so the
 * values are fixed when it is built.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * The contact a contribution gives: name, address and phone.
 */
public class TougaoContact {
    private String name;
    private String address;
    private String phone;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Leaves all three fields null, yet a draft holding this contact still answers true to
     * hasContact.
     */
    public TougaoContact() {
    }

    public TougaoContact(String name, String address, String phone) {
        this.name = name;
        this.address = address;
        this.phone = phone;
    }
}
