/*
 * Handles the "talentHome" route by opening the master list for the user id in its single
 * parameter, with empty strings for the other three arguments, then finishing the host activity.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.vip.master.MasterListActivity;

public class TalentHomeAction extends UrlRouteHandler {

	static int paramCount = 1;

	public TalentHomeAction(Activity activity) {
		super("talentHome", paramCount);
		this.activity = activity;
	}

	public String getUserId() {
		return getParam(0);
	}

	@Override
	public void onMatched() {
		MasterListActivity.start(activity, getUserId(), "", "", "");
		if(activity != null){
			activity.finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	Activity activity;
}
