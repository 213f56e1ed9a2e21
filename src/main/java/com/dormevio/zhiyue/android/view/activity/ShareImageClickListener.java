/*
 * Applies a choice from the share image strip: it hides the strip, shows the content view again,
 * loads the chosen image into the preview and records its id as activity.selectedImageId.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareImageClickListener implements View.OnClickListener {
	final ShareImageToggleListener parentListener;
	final String imageId;

	ShareImageClickListener(ShareImageToggleListener parentListener,
			String imageId) {
		this.parentListener = parentListener;
		this.imageId = imageId;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		parentListener.activity.imageSelectorView.setVisibility(View.INVISIBLE);
		parentListener.contentView.setVisibility(View.VISIBLE);
		parentListener.activity.loadImage(parentListener.previewView,
				imageId);
		// The id stored is the one captured when the strip was built.
		parentListener.activity.selectedImageId = imageId;
		NBSEventTraceEngine.onClickEventExit();
	}
}
