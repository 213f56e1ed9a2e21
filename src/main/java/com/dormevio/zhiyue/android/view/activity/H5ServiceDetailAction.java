/*
 * Handles the "h5Local2" route, whose parameters are a service id and a page number, by opening
 * that service's detail screen and recording a search log entry.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceDetailInfoActivity;
import com.dormevio.zhiyue.android.view.stats.ActionLogBuilder;

public class H5ServiceDetailAction extends UrlRouteHandler {

	static int paramCount = 2;

	public H5ServiceDetailAction(Activity activity) {
		super("h5Local2", paramCount);
		this.activity = activity;
	}

	public String getServiceId() {
		return getParam(0);
	}

	public String getPageNumber() {
		return getParam(1);
	}

	@Override
	public void onMatched() {
		String spId = getServiceId();
		// Nothing happens for a blank id. Otherwise the screen starts before logging, and a page
		// number that fails to parse is logged as 0 under the home page source.
		if (StringUtils.isNotBlank(spId)) {
			ServiceDetailInfoActivity.start(activity, null, spId);
			int pageNumber = 0;
			try {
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
