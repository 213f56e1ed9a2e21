package com.dormevio.zhiyue.android.view.commen;

/**
 * What a profile header tells its screen: progress shown while it works.
 */
public interface HeaderCallback extends ProgressListener {
}
