package com.dormevio.zhiyue.android.model.meta.userfollow;

import java.util.List;

/**
 * The app's users among the phone's contacts, one page of them.
 */
public class NewFriendsMeta {

    public static class Friend {
        private String userId;
        private String name;
        private String phone;
    }

    public static class Data {
        private List<Friend> items;
        private String next;
    }

    /**
     * A number here, while the city beans send their code as text.
     */
    private int code;
    private String message;
    private Data data;
}
