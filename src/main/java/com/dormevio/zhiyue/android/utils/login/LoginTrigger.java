package com.dormevio.zhiyue.android.utils.login;

/** What asked the user to log in. */
public class LoginTrigger {

    /**
     * MESSAGE is the only value, so there is no other source to pick.
     */
    public enum Source {
        MESSAGE
    }
}
