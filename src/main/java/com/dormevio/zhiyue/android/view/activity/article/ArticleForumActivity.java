package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * A forum article screen.
 */
public class ArticleForumActivity extends ZhiyueActivity {
}
