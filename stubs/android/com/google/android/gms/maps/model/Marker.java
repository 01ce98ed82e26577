/*
 * Stand-in for the Google Maps API's Marker: a marker on the map, made by GoogleMap.addMarker.
 * Changing its image redraws the map.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private final Runnable onChange;

    /** Made by the map, with the redraw to run when the marker changes. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon != null ? options.icon : BitmapDescriptorFactory.defaultMarker(0f);
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Null when none was given. */
    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }
}
