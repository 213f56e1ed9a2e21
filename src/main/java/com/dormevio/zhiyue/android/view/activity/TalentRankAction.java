/*
 * Handles the "talentRank" route, whose three parameters are a type id, a rank type and a user id,
 * by opening the master ranking screen with them in that order. It then finishes the host
 * activity.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.vip.master.MasterRankActivity;

public class TalentRankAction extends UrlRouteHandler {

	static int paramCount = 3;

	public TalentRankAction(Activity activity) {
		super("talentRank", paramCount);
		this.activity = activity;
	}

	public String getTypeId() {
		return getParam(0);
	}
	public String getRankType() {
		return getParam(1);
	}
	public String getUserId() {
		return getParam(2);
	}

	@Override
	public void onMatched() {
		MasterRankActivity.start(activity,getTypeId(),getRankType(),getUserId());
		if(activity != null){
			activity.finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	Activity activity;
}
