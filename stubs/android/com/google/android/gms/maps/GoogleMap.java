// Stand-in for play-services-maps' GoogleMap: keeps markers, polylines, camera, map type and click listeners; draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private OnPolylineClickListener onPolylineClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** Moves at once; the zoom is held to what the map supports. */
    public void moveCamera(CameraUpdate update) {
        float zoom = update.zoom == null ? cameraPosition.zoom : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        cameraPosition = new CameraPosition(update.target, zoom);
    }

    /** There is no animation here: the camera ends where the animation would. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * No location permission is checked here, unlike the real map, whose
     * setMyLocationEnabled(true) throws SecurityException without one.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    // Test hooks: what the map shows, and a person's tap on it.

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The polylines on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** A tap on a marker of this map: goes to the marker click listener; returns whether it consumed the tap. */
    public boolean clickMarker(Marker marker) {
        if (!markers.contains(marker)) {
            throw new IllegalArgumentException("marker is not on the map");
        }
        // When there is no listener or it returns false, nothing more happens here, whereas the
        // real map would then move the camera to the marker and open its info window.
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /** A tap on a polyline of this map: reaches the polyline click listener only if the line is clickable. */
    public void clickPolyline(Polyline polyline) {
        if (!polylines.contains(polyline)) {
            throw new IllegalArgumentException("polyline is not on the map");
        }
        if (polyline.isClickable() && onPolylineClickListener != null) {
            onPolylineClickListener.onPolylineClick(polyline);
        }
    }
}
