package com.dormevio.zhiyue.android.model.meta.user;

/**
 * A user's help record: the help tag and how many were helped and agreed.
 */
public class HelpUser {
    private String tagName;
    private int helpCnt;
    private int agreedCnt;

    /**
     * No setters: all three values come as sent.
     */
    public String getTagName() { return tagName; }
    public int getHelpCnt() { return helpCnt; }
    public int getAgreedCnt() { return agreedCnt; }
}
