package com.dormevio.zhiyue.android.view.activity;

/**
 * A framed screen (see FrameActivityBase) that sets up its own content in onCreate.
 */
public class FrameActivity extends FrameActivityBase {
}
