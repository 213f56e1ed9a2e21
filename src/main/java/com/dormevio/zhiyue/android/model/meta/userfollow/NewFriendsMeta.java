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

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class Data {
        private List<Friend> items;
        private String next;

        public List<Friend> getItems() {
            return items;
        }

        public String getNext() {
            return next;
        }
    }

    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
