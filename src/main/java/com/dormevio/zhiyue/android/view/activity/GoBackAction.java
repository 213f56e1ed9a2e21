package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Answers the "goBack" route, which takes no parameters, by finishing the host activity: the page
 * closed it, so it answers OK (the back key leaves it cancelled).
 */
public class GoBackAction extends UrlRouteHandler {

	static int paramCount = 0;

	public GoBackAction(Activity activity) {
		super("goBack", paramCount);
		this.activity = activity;
	}

	Activity activity;

	@Override
	public void onMatched() {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
