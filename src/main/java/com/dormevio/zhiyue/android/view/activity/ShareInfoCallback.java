/*
 * Once share data is loaded, wires the About screen's share button to an AboutShareClickListener
 * for it; a null result leaves the button's listener unchanged.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.dormevio.zhiyue.android.view.helper.SocialShareLoader;

class ShareInfoCallback implements SocialShareLoader.Callback {
	final AboutActivity activity;

	ShareInfoCallback(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareLoaded(SocialShare share) {
		if (share == null)
			return;
		activity.shareButton.setOnClickListener(new AboutShareClickListener(this, share));
	}

}
