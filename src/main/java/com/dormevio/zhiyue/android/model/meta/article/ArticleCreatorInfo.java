package com.dormevio.zhiyue.android.model.meta.article;

/** The contact an article's author leaves with it: name, phone, address and a tip. */
public class ArticleCreatorInfo {
    /**
     * Nothing in this class sets these fields; they have getters only.
     */
    private String name;
    private String phone;
    private String address;
    private String tip;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getTip() {
        return tip;
    }
}
