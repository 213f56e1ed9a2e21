/*
 * Handles the "h5Article" route, whose parameters are a source id, a URL, a keyword and a page
 * number: it logs the search under the given source and opens the URL in an H5 page.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;

import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.H5PageLauncher;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.stats.ActionLogBuilder;

public class H5SearchAction extends UrlRouteHandler {

	static int paramCount = 4;

	public H5SearchAction(Activity activity) {
		super("h5Article", paramCount);
		this.activity = activity;
	}

	public String getSourceId() {
		return getParam(0);
	}

	public String getUrl() {
		return getParam(1);
	}

	public String getKeyword() {
		return getParam(2);
	}
	
	public String getPageNumber() {
		return getParam(3);
	}

	@Override
	public void onMatched() {
		String article = getUrl();
		String keyword = getKeyword();
		String sourceId = getSourceId();
		int pageNumber = 0;
		// The page number is parsed before the keyword check and defaults to 0. A blank keyword
		// then skips both the log and the page, even when a URL is present.
		try {
			pageNumber = Integer.parseInt(getPageNumber());
		} catch (Exception e) {
		}
		if(StringUtils.isNotBlank(keyword)){
			ActionLogTracker.record(ActionLogBuilder.buildSearchLog(sourceId, keyword, pageNumber, "h5Search"));
			new H5PageLauncher(activity, true).openUrl(article, false, 1);
		}
	}

	Activity activity;
}
