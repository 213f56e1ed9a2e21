package com.dormevio.zhiyue.android.view.activity;

/**
 * The comment screen.
 */
public class CommentActivity extends ZhiyueActivity {
}
