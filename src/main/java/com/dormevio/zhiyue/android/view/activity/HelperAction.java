/*
 * Answers the "helper" route by opening the profile of the user named in one of its parameters.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.user.UserProfileLauncher;

/**
 * 用户详情
 */
public class HelperAction extends UrlRouteHandler {

	static int paramCount = 3;

	public HelperAction(Activity activity) {
		super("helper", paramCount);
		this.activity = activity;
	}
	
	/**
	 * Reads the second of the three parameters, index 1, as the user id.
	 */
	public String getUserId(){
		return getParam(1);
	}

	@Override
	public void onMatched() {
		String helperId = getUserId();
	    // There is no blank check here, so an empty or missing id is passed through as is.
	    UserProfileLauncher.start(this.activity,helperId,false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	Activity activity;
}
