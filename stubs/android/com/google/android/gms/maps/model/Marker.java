// Stand-in for play-services-maps' Marker: a marker on the map, with title, snippet, position, icon and tag.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private Object tag;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        draggable = options.isDraggable();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        position = latLng;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Test hook: the marker's icon (null for the default pin). */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
