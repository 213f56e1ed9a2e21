package com.dormevio.zhiyue.android.model.transform;

/**
 * Turns an article's content into what a screen shows.
 */
public class ArticleContentTransform {
}
