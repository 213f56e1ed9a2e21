/*
 * Click handler for ArticleImageGrid's pick view that decides whether to open the image picker on
 * the current drafts, then forwards the click to the grid's callback whenever one exists.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArticleSelectClickListener implements View.OnClickListener {

	final ArticleImageGrid parent;

	ArticleSelectClickListener(ArticleImageGrid articleImageGrid) {
		this.parent = articleImageGrid;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// The picker opens directly when there are no drafts, when the limit is reached, or when
		// there is no callback. Otherwise, for example with 3 of 9 drafts and a callback, it opens
		// only while hintView is visible.
		if(this.parent.imageDrafts.size() <= 0 || this.parent.imageDrafts.size() >= this.parent.maxSize || this.parent.callback == null){
			this.parent.picker.showImagePicker(this.parent.maxSize > 1, this.parent.maxSize, this.parent.imageDrafts);
		}else{
			if(this.parent.hintView.getVisibility() == View.VISIBLE){
				this.parent.picker.showImagePicker(this.parent.maxSize > 1, this.parent.maxSize, this.parent.imageDrafts);
			}
		}
		if (this.parent.callback != null) {
			this.parent.callback.onViewClicked(view);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
