/*
 * Click handler for the add tile that follows the existing images in ImagePickerGrid; its check
 * and action match those of ImagePickerAddClickListener.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImagePickerAddTileClickListener implements View.OnClickListener {

	final ImagePickerGrid.ImageGridAdapter adapter;

	ImagePickerAddTileClickListener(ImagePickerGrid.ImageGridAdapter imageGridAdapter) {
		this.adapter = imageGridAdapter;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// With maxSize 9 and 9 drafts, this shows a toast naming the limit of 9 and returns,
		// closing the trace first. With 8 drafts it opens selection with multi-select on, since
		// maxSize is above 1.
		if (adapter.grid.imageDrafts.size() >= adapter.grid.maxSize) {
			ToastUtils.show(adapter.activity, "图片不能大于" + adapter.grid.maxSize + "张");
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		adapter.grid.uploadHelper.selectImages(adapter.grid.maxSize > 1, adapter.grid.maxSize, adapter.grid.imageDrafts);
		NBSEventTraceEngine.onClickEventExit();
	}
}
