/*
 * Delayed task posted by GisInfoAction that sends the location only if no send has cleared
 * refreshPending since it was posted.
 */
package com.dormevio.zhiyue.android.view.activity;

class GisDelayedRefresh implements Runnable {

	final GisInfoAction gisAction;

	GisDelayedRefresh(GisInfoAction gisAction) {
		this.gisAction = gisAction;
	}

	@Override
	public void run() {
		if (gisAction.refreshPending)
			gisAction.sendLocationToWeb();
	}

}
