/*
 * Map screen: initViews inflates one marker layout and asks the map fragment for the map, and
 * onMapReady then fills it, but only when fine or coarse location permission is granted. It adds a
 * fixed marker, then one marker per entry of customerAllocatedBean.cartList whose coordinate
 * strings parse, and finally a pin at the latitude and longitude saved in preferences, with the
 * camera moved there. Each store marker loads the image at ImageUrl through Glide and, when it
 * arrives, draws the shared marker layout with that image and the store's index into a bitmap used
 * as the icon.
 */
package com.ralleria.salestraker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralleria.salestraker.Been.CustomerAllocatedBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;

/**
 * Shows the allocated stores on a map as custom markers with their title,
 * and the saved location of the user as a marker.
 */

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback  {

    private GoogleMap mMap;
    /**
     * One inflated layout reused for every store marker; each render overwrites its image and text
     * before drawing, so it holds only the content of the last marker drawn.
     */
    private View mCustomMarkerView;
    private ImageView mMarkerImageView;
    private LatLng mStoreLatLng;
    TextView iddd;
    /**
     * Its cartList supplies the store coordinates, names and codes; when it is empty only the
     * fixed marker and the user's pin are drawn.
     */
    CustomerAllocatedBean customerAllocatedBean=new CustomerAllocatedBean();
    // Image used for the store markers, served beside the web service (Constant.WS_URL)
    private String ImageUrl = Constant.WS_URL.replace("webservice/", "uploads/map_marker.png");
    /**
     * Set to the same map as mMap in onMapReady; addCustomMarker does nothing while it is null.
     */
    private GoogleMap mGoogleMap;
    Context context;
    String title="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps2);
        // initViews asks for the map once.
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mCustomMarkerView = inflater.inflate(R.layout.view_custom_marker, null);
        mMarkerImageView = (ImageView) mCustomMarkerView.findViewById(R.id.profile_image);
        iddd=(TextView)mCustomMarkerView.findViewById(R.id.iddd);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // With neither permission granted the method adds nothing, since every marker and the
        // camera move sit inside this branch.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);

            mGoogleMap=googleMap;
            MapsInitializer.initialize(MapsActivity.this);
            System.out.println("getting hthe locakk--->" + mMap);
            LatLng MELBOURNE = new LatLng(-37.813, 144.962);
            mMap.addMarker(new MarkerOptions().position(MELBOURNE).icon(BitmapDescriptorFactory.defaultMarker(210f)));
            for (int i = 0; i <customerAllocatedBean.cartList.size(); i++) {
                System.out.println("mapBean===>" + customerAllocatedBean.cartList.get(i).getLatitude());

                try {
                    // A store whose latitude or longitude is null or not a number throws here and
                    // is skipped; the other stores still get markers.
                    double latitude=Double.valueOf(customerAllocatedBean.cartList.get(i).getLatitude());
                    double longitude=Double.valueOf(customerAllocatedBean.cartList.get(i).getLongitude());
                    mStoreLatLng = new LatLng(latitude, longitude);
                    // E.g. store name Alpha and code C12 give the title "Alpha C12", shown in the
                    // marker's info window.
                    title=customerAllocatedBean.cartList.get(i).getStore_name()+" "+customerAllocatedBean.cartList.get(i).getCustomer_code();
                    // The loop index is passed as well and is written on the marker, so store
                    // numbering follows list order starting at 0.
                    addCustomMarker(mStoreLatLng,i,title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (mMap != null) {
                // Double.valueOf throws if the saved coordinate is missing or not numeric; the
                // pin and the camera move are then skipped.
                try {
                    MarkerOptions marker1 = new MarkerOptions().position(
                            new LatLng(Double.valueOf(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.LATITUDE)), Double.valueOf(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.LONGITUDE))));
                    marker1.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                    mMap.addMarker(marker1);
                    // Zoom 14 centres on the user's saved position, read from preferences again
                    // rather than taken from marker1.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.LATITUDE)), Double.valueOf(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.LONGITUDE))), 14.0f));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location location) {
                    }
                });
            }
        }
    }

    private void addCustomMarker(final LatLng storeLatLng, final int i, final String title) {
        if (mGoogleMap == null) {
            return;
        }
        // Loading is asynchronous, so store markers appear as each image load finishes; position,
        // title and index are captured per call, so each callback draws its own store.
        Glide.with(getApplicationContext()).load(ImageUrl).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                mGoogleMap.addMarker(new MarkerOptions().position(storeLatLng).title(title).icon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(mCustomMarkerView, bitmap,i))));
            }
        });
    }

    /**
     * Same rendering as the bitmap overload below, but sets a drawable resource as the marker
     * image.
     */
    private Bitmap getMarkerBitmapFromView(View view, @DrawableRes int resId, int position) {
        mMarkerImageView.setImageResource(resId);
        iddd.setText(String.valueOf(position));
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable drawable = view.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Renders the marker layout off screen: measuring with UNSPECIFIED gives its natural size,
     * layout places it at that size, and a bitmap of the same size receives the background
     * drawable and then the view, so the icon size follows the layout content.
     */
    private Bitmap getMarkerBitmapFromView(View view, Bitmap bitmap, int position) {
        mMarkerImageView.setImageBitmap(bitmap);
        iddd.setText(String.valueOf(position));

        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable drawable = view.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        view.draw(canvas);
        return returnedBitmap;
    }
}
