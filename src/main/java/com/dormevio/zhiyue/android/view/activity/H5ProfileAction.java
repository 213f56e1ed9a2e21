/*
 * Handles the "h5Profile" route, whose parameters are a user id and a page number, by opening that
 * user's profile and logging the visit as a search entry.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.user.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.stats.ActionLogBuilder;

public class H5ProfileAction extends UrlRouteHandler {

	static int paramCount = 2;

	public H5ProfileAction(Activity activity) {
		super("h5Profile", paramCount);
		this.activity = activity;
	}

	public String getUserId() {
		return getParam(0);
	}
	public String getPageNumber() {
		return getParam(1);
	}

	@Override
	public void onMatched() {
		String userId = getUserId();
		int pageNumber = 0;
		// A blank user id skips both the launch and the log. Otherwise a page number that fails to
		// parse is logged as 0, under the home page source with the tag h5Search.
		if (StringUtils.isNotBlank(userId)) {
			UserProfileLauncher.start(activity, userId, false);
			try {
				pageNumber = Integer.parseInt(getPageNumber());
			} catch (Exception e) {
			}
			ActionLogTracker.record(ActionLogBuilder.buildSearchLog(ActionLogBuilder.ActionLogSource.HOME_PAGE.getValue(), userId, pageNumber, "h5Search"));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	Activity activity;
}
