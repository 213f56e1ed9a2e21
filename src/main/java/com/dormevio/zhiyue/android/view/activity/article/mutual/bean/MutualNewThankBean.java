package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

/**
 * The server's answer to "who thanked me for my help since I last looked".
 */
public class MutualNewThankBean {

    /**
     * The server's status code. data holds the thanks.
     */
    private int code;
    private String message;
    private MutualNewThankData data;

    public int getCode() {
        return code;
    }

    public MutualNewThankData getData() {
        return data;
    }
}
