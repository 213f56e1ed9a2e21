/*
 * Handles the "h5Local" route, whose three parameters are a service id, a name and a page number,
 * by opening the service list and recording a search log entry.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceListActivity;
import com.dormevio.zhiyue.android.view.stats.ActionLogBuilder;

public class H5LocalAction extends UrlRouteHandler{

	static int paramCount = 3;

	public H5LocalAction(Activity activity) {
		super("h5Local", paramCount);
		this.activity = activity;
	}

	public String getId() {
		return getParam(0);
	}

	public String getName() {
		return getParam(1);
	}
	
	public String getPageNumber() {
		return getParam(2);
	}

	@Override
	public void onMatched() {
		String spId = getId();
		String spName = getName();

		// Both id and name must be non-blank or nothing happens, and the list opens before the log
		// is written.
		if (StringUtils.isNotBlank(spId) && StringUtils.isNotBlank(spName)) {
			ServiceListActivity.start(activity, spName, spId);
			int pageNumber = 0;
			try {
				// A missing or non-numeric page number leaves pageNumber at 0. The log uses the
				// home page source, the service id as its term and the tag h5Search.
				pageNumber = Integer.parseInt(getPageNumber());
			} catch (Exception e) {
			}
			ActionLogTracker.record(ActionLogBuilder.buildSearchLog(ActionLogBuilder.ActionLogSource.HOME_PAGE.getValue(), spId, pageNumber, "h5Search"));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	Activity activity;
}
