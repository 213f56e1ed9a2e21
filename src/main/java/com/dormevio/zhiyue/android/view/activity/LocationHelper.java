/*
 * Gets a device location through the location proxy and keeps the latest acceptable fix in the
 * application's ZhiyueModel, which getLocation reads back. requestLocation answers at once with a
 * recent cached fix, or it registers for continuous updates and reports a later fix through the
 * same callback. Fixes are stored only through cacheLocationIfNewer, and the callback always
 * receives the model's stored location. release() stops the updates and drops the proxy.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

public class LocationHelper {
	private Context context;
    
	/**
	 * 30 minutes in milliseconds, which is 1,800,000; a fix older than this is not cached.
	 */
	private static long cacheValidMillis = 1000L * 60 * 30; // 30 mins

	LocationManagerProxy locationManager;
	private boolean enable = false;
	LocationCallback callback;

	public LocationHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * request location async, then call {@link LocationCallback#onLocationReady(AMapLocation)}
	 * @see #release()
	 */
	public void requestLocation(LocationCallback listener) {
		this.callback = listener;
		
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(context);
		}
		locationManager.setGpsEnable(true);
		try {
			// If the provider check throws, enable keeps its value from the previous call.
			enable = locationManager.isProviderEnabled("lbs");
		} catch (Exception e) {			
		}

		if (enable) {
			AMapLocation location = locationManager.getLastKnownLocation("lbs");
			if (cacheLocationIfNewer(location)) {
				if (listener != null)
					listener.onLocationReady(getLocation());
			} else {
				// Removing first keeps repeated requests from stacking registrations. The values 0
				// ms and 0 m ask for every update, and updates stay on until release().
				locationManager.removeUpdates(locationListener);
				locationManager.requestLocationUpdates("lbs", 0L, 0.0F, locationListener);
				if (listener != null)
					listener.onLocationPending();
			}
		} else {
			if (listener != null)
				listener.onLocationDisabled();
		}
	}

	final boolean cacheLocationIfNewer(AMapLocation location) {
		boolean cached = false;
		
		// For example, a fix taken 20 minutes ago passes and one taken 31 minutes ago fails. A
		// timestamp equal to the cached fix still replaces it, and nothing is cached while the
		// model is null.
		if ((location != null) && 
				((location.getTime() + cacheValidMillis) >= System.currentTimeMillis())) {
			AMapLocation oldLocation = getLocation();
			boolean cacheLoc = ((oldLocation == null || oldLocation.getTime() <= location.getTime()));
			if (cacheLoc && (ZhiyueApplication.getInstance().getZhiyueModel() != null)) {
				ZhiyueApplication.getInstance().getZhiyueModel().setLocation(location);
				cached = true;
			}
		}
		return cached;
	}

	public AMapLocation getLocation() {
		ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
		return (model != null) ? model.getLocation() : null;
	}

	AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(Location loc) {
			if (loc == null)
				return;
			AMapLocation location;
			if (loc instanceof AMapLocation)
				location = (AMapLocation) loc;
			else {
				location = new AMapLocation(loc.getProvider());
				location.setAccuracy(loc.getAccuracy());
				location.setAltitude(loc.getAltitude());
				location.setBearing(loc.getBearing());
				long timeNow = System.currentTimeMillis();
				// Future timestamps are clamped to now, so such a fix cannot outrank later fixes
				// in the time comparison of cacheLocationIfNewer.
				if (loc.getTime() >= timeNow) {
					location.setTime(timeNow);
				} else {
					location.setTime(loc.getTime());
				}
				location.setLatitude(loc.getLatitude());
				location.setLongitude(loc.getLongitude());
				location.setSpeed(loc.getSpeed());
			}
			
			if (cacheLocationIfNewer(location) && (callback != null))
				callback.onLocationReady(getLocation());
		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			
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

	public interface LocationCallback {
		void onLocationPending();

		void onLocationReady(AMapLocation location);

		void onLocationDisabled();
	}
	
	public void release() {
		LocationManagerProxy temp = locationManager;
		locationManager = null;
		if (temp != null) {
			temp.removeUpdates(locationListener);
			temp.destory();
		}
	}
}
