/*
 * Opens the owning selector's image options for a tapped grid photo. It passes a
 * DeleteConfirmCallback that remembers this listener and the tapped view, so the chosen action can
 * find the photo's position.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 图片点击事件
 */
@NBSInstrumented
class PhotoClickListener implements View.OnClickListener {
	final ImageSelector.ImageGridAdapter adapter;
	final int position;

	PhotoClickListener(ImageSelector.ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		adapter.imageSelector.showImageOptions(v,
				new DeleteConfirmCallback(this, v));
		NBSEventTraceEngine.onClickEventExit();
	}
}
