/*
 * Click handler bound to one image tile of ImagePickerGrid at the position the tile had when
 * getView ran. A click builds an ImageDeleteHandler for the tapped view and that position, then
 * hands it to the grid's showImageOptions as the removal callback.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImageItemClickListener implements View.OnClickListener {

	final ImagePickerGrid.ImageGridAdapter adapter;
	final int position;

	ImageItemClickListener(ImagePickerGrid.ImageGridAdapter imageGridAdapter, int position) {
		this.adapter = imageGridAdapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);

		ImageDraftManager.OnImageRemovedListener listener = new ImageDeleteHandler(this, v);

		this.adapter.grid.showImageOptions(v, listener);
		NBSEventTraceEngine.onClickEventExit();
	}
}
