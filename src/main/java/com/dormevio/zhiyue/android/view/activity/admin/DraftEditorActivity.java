package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The post editor.
 */
public class DraftEditorActivity extends ZhiyueActivity {
}
