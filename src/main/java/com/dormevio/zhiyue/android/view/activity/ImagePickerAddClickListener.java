/*
 * Click handler for the add tile that ImagePickerGrid shows while no image is picked. At the limit
 * it refuses with a toast; otherwise it opens image selection for the current drafts, with
 * multi-select when maxSize is above 1.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImagePickerAddClickListener implements View.OnClickListener {

	final ImagePickerGrid.ImageGridAdapter adapter;

	ImagePickerAddClickListener(ImagePickerGrid.ImageGridAdapter imageGridAdapter) {
		this.adapter = imageGridAdapter;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if(adapter.grid.imageDrafts.size() >= adapter.grid.maxSize){
			ToastUtils.show(adapter.activity, "图片不能大于"+adapter.grid.maxSize+"张");
			// The trace exit is also called before this early return, so each enter is paired with
			// an exit.
			NBSEventTraceEngine.onClickEventExit();
			return ;
		}
		adapter.grid.uploadHelper.selectImages(adapter.grid.maxSize > 1, adapter.grid.maxSize, adapter.grid.imageDrafts);
		NBSEventTraceEngine.onClickEventExit();
	}
}
