/*
 * Wraps LocationManager so callers can read a position without handling callbacks themselves. The
 * constructor notes which providers are on and, if either location permission is granted,
 * registers this object for network and GPS updates and seeds the fix from each provider's last
 * known location. Each update overwrites the stored Location and its coordinates, and the getters
 * return whatever was stored last. stopUsingGPS unregisters, and buildAlertMessageNoGps is a
 * separate prompt that opens the location settings.
 */
package com.ralleria.salestraker.Constent;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * The device position from the GPS or network provider: the last known fix at creation, then the
 * updates the providers send while this tracker lives (until stopUsingGPS).
 */
public class GPSTracker implements LocationListener {

    /**
     * An update is asked for at most every 10000 ms, and only after a move of at least 10 metres;
     * both limits apply to each provider.
     */
    private static final long MIN_TIME_BW_UPDATES = 10000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private LocationManager locationManager;
    /**
     * Stays null until some fix arrives; a null from a provider never clears an earlier fix.
     */
    private Location location;
    /**
     * Set from the providers' state at construction. After that only onProviderEnabled changes it,
     * to true; a provider being switched off does not set it back to false.
     */
    private boolean canGetLocation;
    /**
     * Primitives default to 0.0, so before any fix the getters return 0.0, 0.0; only getLocation()
     * being null tells that apart from a real fix at 0, 0.
     */
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        // Listening starts in the constructor, so updates run from creation until stopUsingGPS is
        // called.
        startListening();
    }

    private void startListening() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // Without a LocationManager the tracker stays at no fix and canGetLocation stays
            // false.
            if (locationManager == null) {
                return;
            }
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Set before the permission check, so it reports providers as on even when permission
            // is denied and no updates will come.
            canGetLocation = isGPSEnabled || isNetworkEnabled;
            // Either fine or coarse permission is enough to go on; with neither, nothing is
            // registered and no last fix is read.
            if (!hasPermission()) {
                return;
            }
            if (isNetworkEnabled) {
                // The main looper is passed, so onLocationChanged runs on the main thread even if
                // the tracker is built on another thread.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                // The network is read first and GPS second, so when both have a last known fix the
                // GPS one is the one kept.
                setLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
            if (isGPSEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                setLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }
        } catch (SecurityException e) {
            // Registering can still throw SecurityException if permission changes between the
            // check and the call; it is logged and the tracker keeps whatever fix it has.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void setLocation(Location newLocation) {
        // A null fix, such as a provider with no last known location, leaves the previous fix and
        // coordinates unchanged.
        if (newLocation != null) {
            location = newLocation;
            latitude = newLocation.getLatitude();
            longitude = newLocation.getLongitude();
        }
    }

    /**
     * Stops the updates; the last fix stays readable.
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            // The manager is null only if the service lookup failed, and then there is nothing to
            // remove.
            locationManager.removeUpdates(this);
        }
    }

    /**
     * The current fix, or null when there is none yet.
     */
    public Location getLocation() {
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * True when the GPS or the network provider is switched on.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Tells the user the location is off and offers the location settings.
     */
    public void buildAlertMessageNoGps() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(Constant.ERR_INTERNET_CONNECTION_NOT_FOUND_MSG1)
                    .setMessage("Your location seems to be off. Do you want to open the location settings?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // An Activity can start the settings screen directly; any other
                            // context needs NEW_TASK.
                            if (!(mContext instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            mContext.startActivity(intent);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Each update replaces the stored fix, whichever provider it came from, so the most recent
        // report wins, not the most accurate.
        setLocation(newLocation);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        canGetLocation = true;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
