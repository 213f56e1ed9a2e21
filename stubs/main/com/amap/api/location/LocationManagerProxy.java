/* Stand-in for the AMap location SDK's LocationManagerProxy (not served by any registry). It hands
   on to Android's own LocationManager. The SDK's provider name "lbs" means the network provider,
   plus the GPS provider once setGpsEnable(true) was called; any other name is passed through.
   Providers the LocationManager does not have are skipped. Each AMapLocationListener gets a real
   android LocationListener registered for it (on the calling thread's looper, or the main one);
   each fix is passed on as an AMapLocation, first to onLocationChanged(AMapLocation), then to
   onLocationChanged(Location), and provider changes are passed on as they come. Requesting again
   for the same listener replaces its earlier request. A missing location permission counts as
   "no fix" rather than an error. Each getInstance call gives a separate proxy, so destory() (the
   SDK's spelling) only drops this proxy's listeners. */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    private static final String TAG = "LocationManagerProxy";
    private static final String LBS = "lbs";

    private final LocationManager manager;
    private final Map<AMapLocationListener, List<Forwarder>> requests = new LinkedHashMap<>();
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public boolean isProviderEnabled(String provider) {
        for (String name : providers(provider)) {
            if (manager.isProviderEnabled(name)) {
                return true;
            }
        }
        return false;
    }

    public AMapLocation getLastKnownLocation(String provider) {
        Location newest = null;
        for (String name : providers(provider)) {
            try {
                Location location = manager.getLastKnownLocation(name);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for " + name, e);
            }
        }
        return newest == null ? null : toAMapLocation(newest);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance,
                                       AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        removeUpdates(listener);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        List<Forwarder> forwarders = new ArrayList<>();
        for (String name : providers(provider)) {
            Forwarder forwarder = new Forwarder(listener);
            try {
                manager.requestLocationUpdates(name, minTime, minDistance, forwarder, looper);
                forwarders.add(forwarder);
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for " + name, e);
            }
        }
        requests.put(listener, forwarders);
    }

    public void removeUpdates(AMapLocationListener listener) {
        List<Forwarder> forwarders = requests.remove(listener);
        if (forwarders != null) {
            for (Forwarder forwarder : forwarders) {
                manager.removeUpdates(forwarder);
            }
        }
    }

    public void destory() {
        for (AMapLocationListener listener : new ArrayList<>(requests.keySet())) {
            removeUpdates(listener);
        }
    }

    private List<String> providers(String provider) {
        List<String> wanted = new ArrayList<>();
        if (LBS.equals(provider)) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
            if (gpsEnable) {
                wanted.add(LocationManager.GPS_PROVIDER);
            }
        } else if (provider != null) {
            wanted.add(provider);
        }
        List<String> known = manager.getAllProviders();
        wanted.retainAll(known);
        return wanted;
    }

    static AMapLocation toAMapLocation(Location location) {
        return location instanceof AMapLocation ? (AMapLocation) location : new AMapLocation(location);
    }

    /** The android listener registered for one AMapLocationListener and one provider. */
    private static final class Forwarder implements LocationListener {
        private final AMapLocationListener target;

        Forwarder(AMapLocationListener target) {
            this.target = target;
        }

        @Override
        public void onLocationChanged(Location location) {
            AMapLocation fix = toAMapLocation(location);
            target.onLocationChanged(fix);
            target.onLocationChanged((Location) fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            target.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
            target.onProviderEnabled(provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            target.onProviderDisabled(provider);
        }
    }
}
