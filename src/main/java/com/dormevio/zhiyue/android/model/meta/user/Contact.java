package com.dormevio.zhiyue.android.model.meta.user;

import com.dormevio.zhiyue.android.model.meta.draft.TougaoContact;

/**
 * A contact: the one the user keeps on the server for their posts (name, phone and address), or
 * one whose phone the app sets (the profile ad's phone in its draft).
 */
public class Contact extends TougaoContact implements java.io.Serializable {
    private String contactPhone;

    public void setPhone(String phone) {
        this.contactPhone = phone;
    }

    @Override
    public String getPhone() {
        // A phone set by the app wins over the one from the server; setting null goes back to the
        // inherited phone.
        return contactPhone != null ? contactPhone : super.getPhone();
    }
}
