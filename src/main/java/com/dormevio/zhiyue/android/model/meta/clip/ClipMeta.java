package com.dormevio.zhiyue.android.model.meta.clip;

/**
 * One of the app's clips (a channel shown as a tab).
 */
public class ClipMeta {
}
