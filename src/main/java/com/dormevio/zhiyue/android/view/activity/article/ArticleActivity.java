package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The article screen.
 */
public class ArticleActivity extends ZhiyueActivity {
}
