/*
 * Route handler for "profile" links with one parameter. On a match it launches the user profile
 * for the first parameter through UserProfileLauncher; it ignores activity results.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.UserProfileLauncher;

public class ProfileMenuItem extends UrlRouteHandler {

	static int paramCount = 1;

	Activity activity;

	public ProfileMenuItem(Activity activity) {
		super("profile", paramCount);
		this.activity = activity;
	}

	public String getProfileUrl() {
		return getParam(0);
	}

	@Override
	public void onMatched() {

		String profileUrl = getProfileUrl();
		// Nothing is launched when the parameter is blank.
		if (StringUtils.isNotBlank(profileUrl)) {
			UserProfileLauncher.start(activity, profileUrl, false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
