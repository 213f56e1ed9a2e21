/*
 * Click handler that ArticleImageGrid puts on its views once the draft count reaches the limit: it
 * shows the images-reach-limit toast through the host activity, then passes the click to the
 * grid's callback when one is set.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ArticleLimitClickListener implements View.OnClickListener {

	final ArticleImageGrid parent;

	ArticleLimitClickListener(ArticleImageGrid articleImageGrid) {
		this.parent = articleImageGrid;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		this.parent.activity.showToastRes(R.string.images_reach_limit);
		if (this.parent.callback != null){
			this.parent.callback.onViewClicked(view);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
