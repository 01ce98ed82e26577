/*
 * Stand-in for the Google Maps API's OnMapReadyCallback: told on the main thread when the map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
