// Stand-in for play-services-location's LocationCallback: receives the fixes of a location request.
package com.google.android.gms.location;

import android.location.LocationListener;

/**
 * Unlike the real class, there is no onLocationAvailability here.
 */
public abstract class LocationCallback {
    /** The platform listener that delivers to this callback while it is subscribed (see FusedLocationProviderClient). */
    LocationListener platformListener;

    public void onLocationResult(LocationResult result) {
    }
}
