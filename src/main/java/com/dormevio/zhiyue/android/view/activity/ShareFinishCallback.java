/*
 * Finishes ShareActivity when the share handler reports that it has closed.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.view.activity.vip.ShareHandler;

class ShareFinishCallback implements ShareHandler.CloseListener {
	final ShareActivity activity;

	ShareFinishCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
