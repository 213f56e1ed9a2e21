package com.dormevio.zhiyue.android.api.model.meta;

/**
 * An article's detail as the server sends it.
 */
public class VoArticleDetail {
}
