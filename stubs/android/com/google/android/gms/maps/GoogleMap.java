/*
 * Stand-in for the Google Maps API's GoogleMap: keeps the markers (in the order added), the camera
 * (centre and zoom) and the my-location settings the code sets, and redraws its map view when they
 * change. There is no location source, so the my-location listener is kept but never called.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;
    private boolean myLocationEnabled;
    private OnMyLocationChangeListener myLocationChangeListener;
    private View view;
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                view.postInvalidate();
            }
        }
    };

    GoogleMap() {
    }

    void setView(View view) {
        this.view = view;
        redraw.run();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    /** The markers in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        redraw.run();
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No permission check here; the real map throws SecurityException when no location
        // permission is granted.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public OnMyLocationChangeListener getOnMyLocationChangeListener() {
        return myLocationChangeListener;
    }
}
