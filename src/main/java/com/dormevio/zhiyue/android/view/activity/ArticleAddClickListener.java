/*
 * Click handler that ArticleImageGrid puts on its add view while below the image limit: it tells
 * the grid's optional callback about the click, then opens the grid's picker.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArticleAddClickListener implements View.OnClickListener {

	final ArticleImageGrid parent;

	ArticleAddClickListener(ArticleImageGrid articleImageGrid) {
		this.parent = articleImageGrid;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if (this.parent.callback != null){
			this.parent.callback.onViewClicked(view);
		}
		this.parent.picker.openPicker();
		NBSEventTraceEngine.onClickEventExit();
	}
}
