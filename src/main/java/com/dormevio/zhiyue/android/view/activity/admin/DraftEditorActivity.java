package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * The post editor on a draft handed to it (DraftEditorLauncher).
 */
public class DraftEditorActivity extends BaseTougaoActivity {
}
