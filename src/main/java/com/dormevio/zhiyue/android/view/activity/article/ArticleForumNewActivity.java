package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The new forum article screen.
 */
public class ArticleForumNewActivity extends ZhiyueActivity {
}
