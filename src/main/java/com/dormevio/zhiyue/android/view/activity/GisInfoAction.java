/*
 * Answers the "getGisInfo" route by calling the page's ZhiYue.gis JavaScript function with a
 * latitude and longitude. The first match starts the location proxy, whose listener keeps
 * lastLocation updated. When no fix is known yet, the reply is deferred five seconds through
 * GisDelayedRefresh, which checks refreshPending. sendLocationToWeb is where the page gets its
 * reply and where that flag is cleared, and onDestroy stops the updates.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class GisInfoAction extends UrlRouteHandler {

	/**
	 * Set when a delayed reply is queued and cleared by each send, so a queued reply that has
	 * already been overtaken does nothing.
	 */
	boolean refreshPending = false;
	boolean lbsEnabled = false;
	static int paramCount = 0;

	LocationManagerProxy locationManager;

	AMapLocationListener locationListener;

	AMapLocation lastLocation;

	public GisInfoAction(Activity activity, WebView webView) {
		super("getGisInfo", paramCount);
		this.activity = activity;
		this.webView = webView;
	}

	WebView webView;
	Activity activity;

	@Override
	public void onMatched() {
		if (!lbsEnabled) {
			lbsEnabled = initLocation();
		}
		if (lastLocation != null) {
			sendLocationToWeb();
		} else {
			if (lbsEnabled) {
				// 没定位到，则等待一段时间后刷新
				refreshPending = true;
				// The no-argument Handler binds to the calling thread's Looper, so this must run
				// on a thread that has one, such as the main thread.
				new Handler().postDelayed(new GisDelayedRefresh(this), 5000L);
			} else {
				sendLocationToWeb();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared before the teardown, so a second onDestroy finds null and skips it.
		LocationManagerProxy temp = locationManager;
		locationManager = null;
		if (temp != null) {
			temp.removeUpdates(locationListener);
			temp.destory();
		}
	}

	public boolean initLocation() {
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(activity);
			locationManager.setGpsEnable(true);
			try {
				lbsEnabled = locationManager.isProviderEnabled("lbs");
			} catch (Exception e) {
			}
			if (lbsEnabled) {
				setLastLocation(locationManager.getLastKnownLocation("lbs"));
				// 30 seconds
				locationManager.requestLocationUpdates("lbs", 30000L, 10.0F,
						getLocationListener());
			}
		}
		return lbsEnabled;
	}

	public void setLastLocation(AMapLocation lastLocation) {
		this.lastLocation = lastLocation;
	}

	final void sendLocationToWeb() {
		String latlng = "0,0";
		if (lastLocation != null) {
			// For example, 31.2 and 121.5 produce javascript:ZhiYue.gis(31.2,121.5); with no fix
			// the page gets 0,0.
			latlng = Double.toString(lastLocation.getLatitude()) + "," + Double.toString(lastLocation.getLongitude());
		}
		webView.loadUrl("javascript:ZhiYue.gis(" + latlng + ")");
		refreshPending = false;
	}

	public AMapLocationListener getLocationListener() {
		if (locationListener == null) {
			locationListener = new AMapLocationListener() {

				@Override
				public void onLocationChanged(Location location) {
				}

				@Override
				public void onLocationChanged(AMapLocation location) {
					setLastLocation(location);
				}

				@Override
				public void onProviderDisabled(String provider) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}
			};
		}
		return locationListener;
	}

}
