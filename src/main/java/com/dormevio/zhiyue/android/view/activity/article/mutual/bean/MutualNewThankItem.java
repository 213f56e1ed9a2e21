package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

/**
 * One thank: who thanked, and for the answer to which question.
 */
public class MutualNewThankItem {

    private String userName;
    private String title;

    public String getUserName() {
        return userName;
    }

    /**
     * The question's title, not the text of the answer.
     */
    public String getTitle() {
        return title;
    }
}
