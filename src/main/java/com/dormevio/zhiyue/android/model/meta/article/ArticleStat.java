package com.dormevio.zhiyue.android.model.meta.article;

/**
 * An article's counts.
 */
public class ArticleStat {
    private int agrees;

    public int getAgrees() {
        return agrees;
    }

    public void setAgrees(int agrees) {
        this.agrees = agrees;
    }
}
