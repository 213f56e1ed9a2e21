package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;

/**
 * The forum article screen of the newer design.
 */
public class ArticleForumNewActivity extends Activity {
}
