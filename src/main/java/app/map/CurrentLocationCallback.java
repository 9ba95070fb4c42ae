/*
 * Location callback bound to one MapsActivity whose fields it writes directly: the view model's
 * current-location live data, pendingLocation and the marker position. The activity's viewModel
 * must be set before the first result arrives, since an unset one throws instead of being skipped.
 */
package app.map;

import android.location.Location;

import com.velvilix.watermark.ui.activity.MapsActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import util.LogUtil;

import app.layer.LayerViewModel;

import kotlin.Unit;

/**
 * For each location result, passes the location on through getCurrentLocationLiveData(), stores it as
 * pendingLocation and moves the marker. A null result, or a null location from getLastLocation(), only logs.
 */
public final class CurrentLocationCallback extends LocationCallback {
    /**
     * The map screen this callback updates, fixed at construction.
     */
    public final MapsActivity activity;

    public CurrentLocationCallback(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // unit records whether a location was handled; it stays null on both null paths, so the
        // single log call below covers them.
        Unit unit = null;
        LogUtil.log("CURRENT_LOCATION MAP::: " + "CALLBACK TRIGGERED");
        if (locationResult != null) {
            Location location = locationResult.getLastLocation();
            if (location != null) {
                LayerViewModel layerViewModel = this.activity.viewModel;
                if (layerViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(location, "latLng");
                // LiveData.setValue notifies active observers before returning, so they see the
                // new location before pendingLocation and the marker are updated.
                layerViewModel.getCurrentLocationLiveData().setValue(location);
                this.activity.pendingLocation = location;
                // pendingLocation is assigned before moveMarkerTo is called, so it already holds
                // this location during that call.
                MapsActivity.moveMarkerTo(this.activity, new LatLng(location.getLatitude(), location.getLongitude()), false);
                LogUtil.log("CURRENT_LOCATION MAP::: " + location.getLongitude() + ' ' + location.getLatitude());
                unit = Unit.INSTANCE;
            }
        }
        if (unit == null) {
            LogUtil.log("CURRENT_LOCATION MAP::: " + "Location information isn't available.");
        }
    }
}
