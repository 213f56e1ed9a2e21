package com.dormevio.zhiyue.android.view.activity.article.tabloid.bean;

/**
 * An article as a tabloid page shows it.
 */
public class TabloidArticleBean {
}
