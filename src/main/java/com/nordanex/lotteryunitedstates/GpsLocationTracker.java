package com.nordanex.lotteryunitedstates;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the device can give a location: GPS or the network provider is enabled.
 */
public class GpsLocationTracker {

    private final LocationManager locationManager;

    public GpsLocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
