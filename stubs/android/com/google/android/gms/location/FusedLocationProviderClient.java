// Stand-in for play-services-location's FusedLocationProviderClient: hands requests on to Android's LocationManager (GPS provider).
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;

public final class FusedLocationProviderClient {
    private final Context context;
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Every GPS fix is delivered to the callback as a LocationResult on the looper. Asking again with the same
     * callback replaces its earlier request. Needs a location permission (SecurityException otherwise).
     */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission");
        }
        removeLocationUpdates(callback);
        LocationListener listener = (Location location) ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        // Only the GPS provider feeds this stub, with no minimum distance, and nothing is
        // returned, unlike the real client, which fuses several location sources and returns a
        // Task.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getIntervalMillis(), 0f, listener, looper);
        callback.platformListener = listener;
    }

    public void removeLocationUpdates(LocationCallback callback) {
        if (callback.platformListener != null) {
            locationManager.removeUpdates(callback.platformListener);
            callback.platformListener = null;
        }
    }
}
