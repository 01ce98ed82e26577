/*
 * Main screen host: on creation it binds two views, takes one reading from GPSTracker and stores
 * its latitude and longitude as strings in shared preferences, starts MyService2 and places
 * HomeFragment in the container. Later screens are swapped into the same container through
 * switchFragment, which records each swap on the back stack, while switchFirstFragment replaces
 * the content without a back-stack entry.
 */
package com.ralleria.salestraker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.GPSTracker;
import com.ralleria.salestraker.Fragment.HomeFragment;

/**
 * Hosts the main screen, storing the current location and starting MyService2 before the first
 * fragment is shown.
 */
public class HomeMainActivity extends AppCompatActivity {

    private LinearLayout notification;
    private RelativeLayout container;
    GPSTracker gpsTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);

        initView();

        // The coordinates are written before the service is started and the first fragment is
        // shown, so code started after this point that reads these keys gets this launch's
        // reading.
        gpsTracker = new GPSTracker(HomeMainActivity.this);
        Configuration.setSharedPrefrenceValue(getApplicationContext(), Constant.PREFS_NAME,
                Constant.LATITUDE, String.valueOf(gpsTracker.getLatitude()));
        Configuration.setSharedPrefrenceValue(getApplicationContext(), Constant.PREFS_NAME,
                Constant.LONGITUDE, String.valueOf(gpsTracker.getLongitude()));
        startService(new Intent(HomeMainActivity.this, MyService2.class));
        switchFirstFragment(new HomeFragment());
    }

    /**
     * Adds the replacement to the back stack, so Back undoes it and shows the previous fragment;
     * commitAllowingStateLoss lets the swap happen even after the activity state is saved, though
     * the swap may then not be restored.
     */
    public void switchFragment(Fragment usedFragment){
        getSupportFragmentManager().beginTransaction().replace(R.id.container, usedFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null).commitAllowingStateLoss();
    }
    /**
     * No back-stack entry is made, so this fragment is the base of the stack and Back from it
     * leaves the activity instead of showing an empty container.
     */
    public void switchFirstFragment(Fragment usedFragment){
        getSupportFragmentManager().beginTransaction().replace(R.id.container, usedFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }
    private void initView() {
        notification=(LinearLayout) findViewById(R.id.notification);
        container=(RelativeLayout) findViewById(R.id.container);
    }

}
