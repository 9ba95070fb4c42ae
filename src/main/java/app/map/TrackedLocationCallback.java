package app.map;

import android.location.Location;

import com.velvilix.watermark.ui.activity.MapsActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;

import util.LogUtil;

import java.util.List;

/**
 * Moves the tracked marker to the first location of each location result.
 * */
public final class TrackedLocationCallback extends LocationCallback {
    public final MapsActivity activity;

    public TrackedLocationCallback(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        List<Location> mutableLatestLocation;
        Object latest;
        // Uses entry 0 of getLocations(). A null result, null list or null first entry only logs that no
        // location is available.
        if (locationResult == null || (mutableLatestLocation = locationResult.getLocations()) == null || (latest = mutableLatestLocation.get(0)) == null) {
            latest = null;
        }
        if (latest != null) {
            // lastLocation is updated before the marker moves, so code run by moveMarkerTo already
            // sees the new value.
            this.activity.lastLocation = (Location) latest;
            MapsActivity.moveMarkerTo(this.activity, new LatLng(((Location) latest).getLatitude(), ((Location) latest).getLongitude()), true);
        }
        if (latest == null) {
            LogUtil.log(":Tracked: Location information isn't available.");
        }
    }
}
