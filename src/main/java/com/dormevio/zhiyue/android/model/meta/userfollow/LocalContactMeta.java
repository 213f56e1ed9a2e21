/*
 * Collects contacts in the order add is called, with duplicates kept. Each call wraps one name and
 * phone into an unchangeable Contact. getContacts returns the live list itself, so a caller that
 * changes it changes this object too.
 */
package com.dormevio.zhiyue.android.model.meta.userfollow;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone numbers in the device's contacts, with their names.
 */
public class LocalContactMeta {

    public static class Contact {
        public final String name;
        public final String phone;

        public Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    private final List<Contact> contacts = new ArrayList<>();

    public void add(String name, String phone) {
        contacts.add(new Contact(name, phone));
    }

    public List<Contact> getContacts() {
        return contacts;
    }
}
