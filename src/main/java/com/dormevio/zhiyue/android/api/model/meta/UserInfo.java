package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * An author as an article shows them: the user's profile (name, avatar, region and neighbourhood,
 * level or role title, the talents), with following as 1 or 0.
 */
public class UserInfo extends User {

    /** The user as an author: a copy of the profile the user holds. */
    public UserInfo(User user) {
        try {
            // Copies every field declared on User, private ones included; fields of User's own
            // superclasses are not copied.
            for (java.lang.reflect.Field field : User.class.getDeclaredFields()) {
                field.setAccessible(true);
                field.set(this, field.get(user));
            }
        } catch (IllegalAccessException e) {
            // Access is forced above, so a failure here is a programming error, rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** 1 when the signed-in user follows this author, 0 otherwise. */
    public int getFollowing() {
        // Turns the boolean into the 1 or 0 the author view reads.
        return isFollowing() ? 1 : 0;
    }
}
