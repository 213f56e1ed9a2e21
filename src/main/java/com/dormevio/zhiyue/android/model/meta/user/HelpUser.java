package com.dormevio.zhiyue.android.model.meta.user;

/** A user as a helper: how many times they have helped. */
public class HelpUser {
    private int helpCnt;

    public int getHelpCnt() {
        return helpCnt;
    }
}
