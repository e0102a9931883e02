package com.elsano.lms_tipl.connection;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, from the most accurate provider that has one.
 */
public class CustomLocationProvider {
    private Context context;

    public CustomLocationProvider(Context context) {
        this.context = context;
    }

    /** The last known location; a location without a fix (0, 0) when no provider knows one. */
    public Location getLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return new Location(LocationManager.PASSIVE_PROVIDER);
    }
}
