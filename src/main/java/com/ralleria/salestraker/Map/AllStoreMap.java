/*
 * Draws a Google map with one marker per allocated store, plus a marker at the device position
 * saved in shared preferences. onCreate requests the map asynchronously, and onMapReady does all
 * the drawing once the map arrives. Store coordinates come from the same
 * GetAllocatedStore.cartList that the store list fetch fills, so the map shows whichever list was
 * last loaded. Nothing is drawn unless fine or coarse location permission has been granted.
 */
package com.ralleria.salestraker.Map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralleria.salestraker.Been.GetAllocatedStore;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.R;

public class AllStoreMap extends SupportMapFragment implements OnMapReadyCallback {

    private GoogleMap mMap;
    GetAllocatedStore getAllocatedStore = new GetAllocatedStore();
Context context;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay even though another constructor exists.
     */
    public AllStoreMap(){}

            /**
             * ValidFragment silences the lint warning about a non-default fragment constructor; a
             * context set here is lost when the framework re-creates the fragment through the
             * no-argument constructor.
             */
            @SuppressLint("ValidFragment")
            public AllStoreMap (Context context) {
                this.context=context;
            }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is its own OnMapReadyCallback, so onMapReady is called once the map is
        // ready.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        // Markers are only drawn when a location permission is granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            mMap.setMyLocationEnabled(true);
            System.out.println("getting hthe locakk--->"+mMap);

            // for marking multiple location on map using array list.
            for (int i=0;i<getAllocatedStore.cartList.size();i++) {

                System.out.println("mapBean===>"+getAllocatedStore.cartList.get(i).getLatitude());
                try {
                    // Latitude and longitude are held as strings; a row that fails to parse
                    // throws, is caught below and skipped, and the loop goes on with the next
                    // store.
                    mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.valueOf(getAllocatedStore.cartList.get(i).getLatitude()), Double.valueOf(getAllocatedStore.cartList.get(i).getLongitude())))
                            .title("Store: " + getAllocatedStore.cartList.get(i).getStore_name())).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_map));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // for marking current latlong.
            if(mMap != null) {

                MarkerOptions options = new MarkerOptions();
                // The user's own pin is built from the LATITUDE and LONGITUDE preference values
                // and uses a different drawable from the store markers.
                options.position(new LatLng(Double.valueOf(Configuration.getSharedPrefrenceValue(getActivity(), Constant.LATITUDE)), Double.valueOf(Configuration.getSharedPrefrenceValue(getActivity(), Constant.LONGITUDE))));
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                mMap.addMarker(options);
                // The camera centres on that saved position at zoom level 14, not on the store
                // markers.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(Configuration.getSharedPrefrenceValue(getActivity(), Constant.LATITUDE)), Double.valueOf(Configuration.getSharedPrefrenceValue(getActivity(), Constant.LONGITUDE))), 14));
                // The listener body is empty, so location updates move neither the pin nor the
                // camera.
                mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location location) {

                    }
                });

            }
        }

    }
}
