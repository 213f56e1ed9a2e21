package com.dormevio.zhiyue.android.view.activity.article.tabloid.bean;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;

/**
 * An article as a tabloid page shows it: the article's detail.
 */
public class TabloidArticleBean extends VoArticleDetail {
}
