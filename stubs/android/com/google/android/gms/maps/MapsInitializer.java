/*
 * Stand-in for the Google Maps API's MapsInitializer. The plain map view of these stand-ins needs no
 * services and marker images need no set-up, so there is nothing to initialise.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
