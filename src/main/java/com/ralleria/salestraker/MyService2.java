package com.ralleria.salestraker;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.GPSTracker;

/**
 * Keeps the saved position (LATITUDE / LONGITUDE) current while it runs: the last known fix at
 * start, then every update GPSTracker receives.
 */
public class MyService2 extends Service {
    private GPSTracker gpsTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each location update from the tracker is written straight away.
        gpsTracker = new GPSTracker(this) {
            @Override
            public void onLocationChanged(Location location) {
                super.onLocationChanged(location);
                savePosition();
            }
        };
        // Writes the tracker's current fix at creation, before any update arrives.
        savePosition();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        savePosition();
        // START_STICKY asks the system to restart the service after it is killed, and onCreate
        // saves the position again then.
        return START_STICKY;
    }

    /**
     * Writes the tracker's fix; without a fix the saved position is left as it is.
     */
    private void savePosition() {
        // With no tracker or no fix, the last saved LATITUDE and LONGITUDE are kept.
        if (gpsTracker == null || gpsTracker.getLocation() == null) {
            return;
        }
        Configuration.setSharedPrefrenceValue(this, Constant.PREFS_NAME, Constant.LATITUDE,
                String.valueOf(gpsTracker.getLatitude()));
        Configuration.setSharedPrefrenceValue(this, Constant.PREFS_NAME, Constant.LONGITUDE,
                String.valueOf(gpsTracker.getLongitude()));
    }

    @Override
    public void onDestroy() {
        if (gpsTracker != null) {
            // Stops the tracker's updates so no position is written after the service ends.
            gpsTracker.stopUsingGPS();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}
