package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/** The second-hand article screen (its own bar holds the contact controls). */
public class ArticleSecondHandActivity extends ZhiyueActivity {
}
