/* Stand-in for the AMap location SDK's fix (not served by any registry): an android.location.Location
   that also carries the area code (adcode) of the place. A fix made from a plain Location takes the
   code from the Location's extras Bundle, key "adcode" (absent -> null). */
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

    public static final String EXTRA_AD_CODE = "adcode";

    private String adCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        Bundle extras = location.getExtras();
        if (extras != null) {
            adCode = extras.getString(EXTRA_AD_CODE);
        }
        if (location instanceof AMapLocation && adCode == null) {
            adCode = ((AMapLocation) location).getAdCode();
        }
    }

    public String getAdCode() {
        return adCode;
    }
}
