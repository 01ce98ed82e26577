/*
 * Runs the sales tracker's home screen. It shows a dashboard of four collection figures as text
 * and as a pie chart, an attendance switch that checks the user in or out against an office
 * geofence, and navigation to the other screens through a drawer, a satellite menu and buttons.
 * onCreate calls initView1 (chart, dashboard figures, sync button) and then initView (header
 * texts, attendance switch, server requests), and onResume reports the device location while the
 * user is checked in. Each server call is an AsyncTask subclass that wraps one web-service class
 * and receives a JSON string built by the static toJSon helpers. The static field status holds the
 * attendance state and is kept in step with the shared preference ATT_STATUS by checkStatus,
 * onResume and UpdateStatus. Dashboard figures and pending payments are kept in the local cart
 * database, so the dashboard can be drawn offline and payments can be sent later with the sync
 * button.
 */
package com.ralleria.salestraker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ext.SatelliteMenu;
import android.view.ext.SatelliteMenuItem;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.ralleria.salestraker.Been.GetAllocatedStore;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.Constent.GPSTracker;
import com.ralleria.salestraker.WebserviceA.WE_check_attendance;
import com.ralleria.salestraker.WebserviceA.WE_device_info;
import com.ralleria.salestraker.WebserviceA.WE_get_allocated_stores;
import com.ralleria.salestraker.WebserviceA.WE_get_customer_routewise;
import com.ralleria.salestraker.WebserviceA.WE_synk_payment;
import com.ralleria.salestraker.WebserviceA.WE_update_location;
import com.ralleria.salestraker.WebserviceA.WE_update_status;
import com.ralleria.salestraker.WebserviceA.WS_home;
import com.ralleria.salestraker.databases.User_Cart_DB;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own drawer listener, so every tap on a drawer item arrives in
 * onNavigationItemSelected below.
 */
public class HomedrableActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private LinearLayout container;
    private LinearLayout notification;
    private LinearLayout headerId;
    private Button sync;
    private SliderLayout slider;
    private LinearLayout activityLandingPage;
    private LinearLayout createCustomer;
    private LinearLayout payment;
    private LinearLayout edit_customer;
    private TextView heading;
    private TextView subHeadding;
    private CircleImageView logo;
    private TextView activitys;
    /**
     * Created in onCreate only after initView returns. Its readers, the attendance switch listener
     * and onResume, run only after onCreate has finished.
     */
    GPSTracker gpsTracker;
    private TextView storeList;
    private LinearLayout createOrder;
    /**
     * Assigned in initView. checkStatus moves it with setChecked, and its listener puts it back
     * with setChecked when a change is refused.
     */
    Switch onOffSwitch;
    /**
     * Attendance state, "1" for checked in and "0" otherwise. It is static, so every instance of
     * this activity shares it and it outlives a recreated activity in the same process. The switch
     * listener compares the switch position with it, UpdateStatus stores it under ATT_STATUS, and
     * checkStatus and onResume reload it from there.
     */
    static String status="0";
    private String timeStampdate;
    /**
     * Filled by currentDate() as day/month/year without zero padding and shown in the drawer
     * header.
     */
    private String currentDate;
    /**
     * One progress dialog used by UpdateStatus, UpdateStatus1, SyncWebservice,
     * RouteWiseCustomerStatus and checkStatus. Each task shows it before its request and hides it
     * on both the success and the other branch of its result check.
     */
    DialogLoader dialogLoader;
    /**
     * Set up in initView1 and filled by setData with four integer shares.
     */
    private PieChart mChart;
    private ImageView service;
    private TextView totalCollectionText;
    private PagerIndicator customIndicator;
    private Button btn;
    int battry_level=0;

    private Button route, customer;
    private TextView startTime, endTime,pendindCollectionText,workingDaysText,pendingSubmitionText;
    private TextView date;
    ArrayList<Integer> res_img = new ArrayList<>();

    String strAdd="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homedrable);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        instanciateLoginDate(HomedrableActivity.this);
        // Sets up the chart and dashboard views and queues SendingHome. Because it runs before
        // initView, its request is queued ahead of the ones initView starts, and AsyncTask.execute
        // runs tasks one after another.
        initView1();
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The navigation view's first header holds the drawer's name, date and picture views.
        View headerLayout = navigationView.getHeaderView(0); // 0-index header

        // The user name comes from shared preferences and is shown in the drawer header.
        String name = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_NAME);

        TextView drawerName = (TextView) headerLayout.findViewById(R.id.sub_headding);
        TextView drawerDate = (TextView) headerLayout.findViewById(R.id.heading);
        CircleImageView circleImageView = (CircleImageView) headerLayout.findViewById(R.id.logo);
        drawerName.setText(name);
        // Picasso refuses an empty path, so a user without an image keeps the placeholder.
        String image = Configuration.getSharedPrefrenceValue(getApplicationContext(),Constant.IMAGE);
        if (image != null && !image.trim().isEmpty()) {
            Picasso.with(getApplicationContext()).load(image).into(circleImageView);
        }


        // Finds heading and logo, which currentDate() and the logo load further down write to, so
        // this call must come before both of them.
        initView();
        gpsTracker = new GPSTracker(HomedrableActivity.this);

        if (gpsTracker.canGetLocation()) {
        }


        // Fills currentDate for the drawer line below and also writes it into heading. That
        // replaces the payment message initView put there moments earlier.
        currentDate();
        drawerDate.setText(currentDate);


        // logo is only found inside initView, so this load has to follow that call. It uses the
        // same empty-path guard as the drawer image.
        if (image != null && !image.trim().isEmpty()) {
            Picasso.with(getApplicationContext()).load(image).into(logo);
        }



        // The id given to each SatelliteMenuItem is the number eventOccured receives, so the
        // switch cases below must use the same values, 2 to 5.
        SatelliteMenu satelliteMenu = (SatelliteMenu) findViewById(R.id.menu);
        List<SatelliteMenuItem> item =
                new ArrayList<>();


        // Adding items to items array
        item.add(new SatelliteMenuItem(2, R.drawable.login_btn));
        item.add(new SatelliteMenuItem(3, R.drawable.mc_edit));

        item.add(new SatelliteMenuItem(4, R.drawable.edit_btn));
        item.add(new SatelliteMenuItem(5, R.drawable.c_edit));
        satelliteMenu.addItems(item);
        satelliteMenu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
            public void eventOccured(int id) {
                switch (id) {
                    case 2:
                        // Each menu action waits 500 ms on a main-thread Handler before it opens
                        // its screen.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Setting USER_ID to null logs the user out before the login
                                // screen opens. Every request built in this class reads that key
                                // for the user ID.
                                Configuration.setSharedPrefrenceValue(getApplicationContext(), Constant.PREFS_NAME, Constant.USER_ID, null);
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        }, 500);

                        break;
                    case 3:
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent i = new Intent(HomedrableActivity.this, StoreListFragmentActivity.class);
                                startActivity(i);
                            }
                        }, 500);

                        break;
                    case 4:
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), EditCusomerListActivity.class);
                                startActivity(intent);
                            }
                        }, 500);

                        break;
                    case 5:
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), CreateCustomerTextActivity.class);
                                startActivity(intent);
                            }
                        }, 500);
                        break;
                    default:
                        break;
                }
            }
        });

        try {
            // activitys was found in initView1, which has already run, so the click listener has a
            // view to attach to.
            activitys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getApplicationContext(), FragmentVisiterStoreActivity.class);
                    startActivity(intent);

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // customer and route are buttons found in initView1. Each one opens its list screen
        // directly.
        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CustomerListActivity.class);
                startActivity(intent);
            }
        });

        route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MyRouteActivity.class);
                startActivity(intent);
            }
        });


        // Shows the sync tutorial overlay each time the activity is created.
        displayTuto();
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
        } else if (id == R.id.nav_gallery) {

                Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                // CLEAR_TOP makes an existing instance of the target in the task come forward and
                // finishes the activities above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);


        } else if (id == R.id.support) {


                Intent intent = new Intent(getApplicationContext(), SupportActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

        } else if (id == R.id.nav_slideshow) {

                Intent intent = new Intent(getApplicationContext(), AboutusActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

        } else if (id == R.id.terns) {

                Intent intent = new Intent(getApplicationContext(), TermsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

        } else if (id == R.id.attend_call) {
                Intent intent = new Intent(getApplicationContext(), StoreListFragmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

        } else if (id == R.id.nav_manage) {
                // Logs out the same way as the satellite menu: USER_ID is set to null, then the
                // login screen opens.
                Configuration.setSharedPrefrenceValue(getApplicationContext(), Constant.PREFS_NAME,Constant.USER_ID, null);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

        }else if (id == R.id.off_line) {

            // The offline entry also sets USER_ID to null before OfflineDateActivity opens.
            Configuration.setSharedPrefrenceValue(getApplicationContext(), Constant.PREFS_NAME,Constant.USER_ID, null);
            Intent intent = new Intent(getApplicationContext(), OfflineDateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        // Runs for unmatched ids as well, so any tap closes the drawer.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    public void currentDate() {
        // Calendar.MONTH counts from zero, hence the +1 below. For day 5 in month index 2,
        // currentDate reads "5/3/" followed by the year, and timeStampdate reads the year followed
        // by "-3-5".
        Calendar calander = Calendar.getInstance();

        int cDay = calander.get(Calendar.DATE);
        int cMonth = calander.get(Calendar.MONTH) + 1;
        int cYear = calander.get(Calendar.YEAR);
        currentDate = cDay + "/" + cMonth + "/" + cYear;
        timeStampdate = cYear + "-" + cMonth + "-" + cDay;

        // heading must already be found by initView, otherwise this call has no view to write to.
        heading.setText(currentDate);
    }

    private void initView() {
        // Registers the battery receiver first. Its report is sent later, when the broadcast
        // arrives on the main thread.
        batteryLevel();
        dialogLoader = new DialogLoader(HomedrableActivity.this);
        activityLandingPage = (LinearLayout) findViewById(R.id.activity_landing_page);
        headerId = (LinearLayout) findViewById(R.id.header_id);
        logo = (CircleImageView) findViewById(R.id.logo);
        subHeadding = (TextView) findViewById(R.id.sub_headding);
        createCustomer = (LinearLayout) findViewById(R.id.create_customer);
        heading = (TextView) findViewById(R.id.heading);
        service = (ImageView) findViewById(R.id.service);
        // The welcome line and the payment-collection message read their values from shared
        // preferences once, at creation.
        subHeadding.setText("Welcome, " +  Configuration.getSharedPrefrenceValue(getApplicationContext(),Constant.USER_NAME));
        heading.setText("You have  "+Configuration.getSharedPrefrenceValue(getApplicationContext(),Constant.PAYMENT_COLLECTION)+"  payment collection\n" +"What you want to do now?");
        onOffSwitch = (Switch) findViewById(R.id.on_off_switch);

        // Only a change that differs from status triggers a request. A check-in or check-out is
        // allowed inside 200 m of the stored office point, or anywhere when ATT_outstation is "Y".
        onOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A switch put to the status already held (restored by checkStatus, or put back
                // after a refused change) sends nothing.
                if (isChecked == "1".equals(status)) {
                    return;
                }

                try {
                    // Without a connection nothing is sent and status keeps its old value. The
                    // switch stays where the user put it. For example, turning it on while offline
                    // leaves status "0", so turning it off again matches status and the guard
                    // above returns.
                    if (Configuration.isInternetConnection(getApplicationContext())) {
                        String userId = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);

                        if (isChecked) {

                            double currentLatitude=gpsTracker.getLatitude();
                            double currentLongitude=gpsTracker.getLongitude();
                            // The office coordinates are stored as text. If they are missing or
                            // not numbers, parseDouble throws, the catch below only logs it, and
                            // no request is sent.
                            double latitude1=Double.parseDouble(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_OFFICE_LATTITUDE));
                            double longitude1=Double.parseDouble(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_OFFICE_LONGITUDE));

                            // Distance in metres from the current GPS fix to the office point.
                            double distance=distanceBetween(currentLatitude,currentLongitude,latitude1,longitude1);

                            String outStation=Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_outstation);

                            // 200 m is about 0.0018 degree of latitude. An outstation flag of "Y"
                            // or "y" skips the distance test altogether.
                            if(distance<=200.0||outStation.equalsIgnoreCase("Y"))
                            {

                                String jsonData=toJSon(userId,"1");
                                // status is set before the task starts, so UpdateStatus stores
                                // this new value under ATT_STATUS when the server answers success.
                                status="1";
                                new UpdateStatus().execute(jsonData);

                            }
                            else {

                                // Nothing was sent, so the switch goes back off.
                                onOffSwitch.setChecked(false);
                                // The setChecked(false) just above re-enters this listener with
                                // false while status is still "0", so the guard returns before any
                                // request. The toast then tells the user why the switch went back.
                                Toast.makeText(HomedrableActivity.this,"You are not in the office geo fence. Please try again",Toast.LENGTH_LONG).show();

                            }

                        } else {
                            // Check-out repeats the check-in distance calculation, with the same
                            // parse failures leading to the same logged exception.
                            double currentLatitude=gpsTracker.getLatitude();
                            double currentLongitude=gpsTracker.getLongitude();
                            double latitude1=Double.parseDouble(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_OFFICE_LATTITUDE));
                            double longitude1=Double.parseDouble(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_OFFICE_LONGITUDE));

                            double distance=distanceBetween(currentLatitude,currentLongitude,latitude1,longitude1);

                            String outStation=Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_outstation);

                            // Checking out uses the same geofence; outside it and not outstation,
                            // nothing is sent and the switch goes back on.
                            if(distance<=200.0||outStation.equalsIgnoreCase("Y"))
                            {
                                // Set before execute for the same reason as on check-in:
                                // UpdateStatus persists whatever status holds when it succeeds.
                                status="0";
                                String jsonData = toJSon(userId, "0");
                                new UpdateStatus().execute(jsonData);

                            } else {
                                // This re-enters the listener with true while status is still "1",
                                // so the guard returns and nothing is sent.
                                onOffSwitch.setChecked(true);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });


        try {

            // Asks the server for the current attendance state. checkStatus then sets the switch,
            // and the listener's guard keeps that from sending a new request.
            if (Configuration.isInternetConnection(getApplicationContext())) {
                String userId = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                // The body carries only the userID key.
                String jsonData = toJSon(userId);
                new checkStatus().execute(jsonData);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (Configuration.isInternetConnection(getApplicationContext())) {

                // The route-wise customer request always sends brandID "1".
                String jsonData = toJSonRoutewise(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID), "1");
                new RouteWiseCustomerStatus().execute(jsonData);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            if (Configuration.isInternetConnection(getApplicationContext())) {
                String userId = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                String jsonData = toJSon(userId);
                // Fetches the allocated store list. SendingStore replaces the locally stored list
                // on success.
                new SendingStore().execute(jsonData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds {"userID":…, "battery":…}, where battery is text such as "45%". It returns null if a
     * put throws JSONException. org.json's put drops a key whose value is null, so a missing user
     * ID leaves userID out of the object.
     */
    public static String toJSonbattry(String userID,String battery) {
        JSONObject jsonObj;
        String s = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("battery", battery);

            s = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Builds {"userID":…, "status":…} for the attendance update, with status "1" for check-in and
     * "0" for check-out. Null handling is the same as in toJSonbattry.
     */
    public static String toJSon(String userID,String Status) {
        JSONObject jsonObj;
        String s = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("status", Status);

            s = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Builds {"userID":…, "brandID":…} for the route-wise customer request.
     */
    public static String toJSonRoutewise(String userID,String brandID) {
        JSONObject jsonObj;
        String s = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("brandID", brandID);
            s = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Builds {"userID":…} for the attendance check and the store list requests. A null user ID
     * gives the empty object {}.
     */
    public static String toJSon(String userID) {
        JSONObject jsonObj;
        String s = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            s = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return s;
    }


    // Distance in metres on the spherical law of cosines, based on statute miles per nautical mile
    private double distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        double theta, dist;
        theta = lon1 - lon2;
        dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // acos turns the cosine sum into the central angle in radians, and the next line converts
        // that to degrees.
        dist = Math.acos(dist);
        dist = 180.0 * dist / Math.PI;
        // Each degree is 60 nautical miles, times 1.1515 statute miles, times 1609.344 metres,
        // which is about 111,190 m per degree. Two points 0.001 degree of latitude apart on one
        // meridian come out at about 111 m, inside the 200 m fence.
        dist = 60.0 * dist * 1.1515 * 1609.344;
        return (dist);
    }

    private double deg2rad(double deg) {
        // Degrees to radians for Math.sin and Math.cos, for example 180 becomes π.
        return (deg * Math.PI / 180.0);
    }

    private void batteryLevel() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires soon after
        // registration. It unregisters itself on that first delivery, so each initView run sends
        // one battery report.
        BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);
                int rawlevel = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                int level = -1;
                if (rawlevel >= 0 && scale > 0) {
                    // Multiplying before dividing keeps integer precision. For example, raw 45
                    // with scale 100 gives 45, and raw 3 with scale 4 gives 75. If either extra is
                    // missing, level stays -1 and is sent as "-1%".
                    level = (rawlevel * 100) / scale;
                }
                System.out.println("Battery Level Remaining: =="+level+"%");

                try {

                    // The report is sent only when a connection is present; otherwise the reading
                    // is dropped.
                    if (Configuration.isInternetConnection(getApplicationContext())) {

                        String userId = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                        String jsonData = toJSonbattry(userId, level+"%");
                        new DeviceInfo().execute(jsonData);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryLevelReceiver, batteryLevelFilter);
    }
    @Override
    protected void onResume() {
        // Starts MyService2 on every resume. Calling startService on a running service delivers
        // another start to it rather than creating a second one.
        super.onResume();
        Intent intent=new Intent(HomedrableActivity.this,MyService2.class);
        startService(intent);

        if (Configuration.isInternetConnection(getApplication())) {

            String userId = Configuration.getSharedPrefrenceValue(getApplication(), Constant.USER_ID);
            System.out.println("status-=====>"+status);
            // When ATT_STATUS exists, the stored value overrides the in-memory status, so the
            // preference is the source after any return to this screen.
            if(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_STATUS)!=null) {
                status = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_STATUS);

                // A location update is sent only while the user is checked in.
                if (status.equalsIgnoreCase("1")) {
                    // GPS coordinates are sent as strings, not numbers, in the JSON body.
                    String latitude = String.valueOf(gpsTracker.getLatitude());
                    String longitude = String.valueOf(gpsTracker.getLongitude());
                    String jsonData1 = toJSon(userId, latitude, longitude);
                    new UpdateLatlog().execute(jsonData1);
                }
            }

        }


    }
    /**
     * Builds {"userID":…, "latitude":…, "longitude":…} for UpdateLatlog. It returns null if a put
     * throws JSONException.
     */
    public static String toJSon(String userID,String latitude,String longitude) {
        JSONObject jsonObj;
        String s = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("latitude", latitude);
            jsonObj.put("longitude", longitude);
            s = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    public void switchFragment(Fragment newFrag) {


        // Adding the transaction to the back stack lets Back restore the previous fragment.
        // commitAllowingStateLoss lets the commit run even after the activity state was saved,
        // though the change can then be lost if the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, newFrag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    // to replace the fragemnt at first  time as we will not set it to backstack
    public void switchFirstFragment(Fragment newFrag) {

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, newFrag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    private void initView1() {

        mChart = (PieChart) findViewById(R.id.chart1);
        // With percent values on and PercentFormatter set in setData, each slice label shows its
        // share of the total of the four values.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Both radii are given in percent of the pie radius: a small white hole inside a wider
        // translucent ring.
        mChart.setHoleRadius(8f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // The slices grow in over 1400 ms with an ease-in-out curve.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is kept off, so slices are identified only by their values and colors.
        l.setEnabled(false);





        route = (Button) findViewById(R.id.route);
        customer = (Button) findViewById(R.id.customer);
        sync = (Button) findViewById(R.id.sync);
        container = (LinearLayout) findViewById(R.id.container);
        notification = (LinearLayout) findViewById(R.id.notification);
        customIndicator = (PagerIndicator)findViewById(R.id.custom_indicator);
        dialogLoader = new DialogLoader(HomedrableActivity.this);
        activitys = (TextView) findViewById(R.id.activitys);
        totalCollectionText = (TextView) findViewById(R.id.total_collection_text);
        pendindCollectionText = (TextView) findViewById(R.id.pendind_collection_text);

        pendingSubmitionText = (TextView) findViewById(R.id.pending_submition_text);
        workingDaysText = (TextView) findViewById(R.id.working_days_text);
        Switch onOffSwitch = (Switch) findViewById(R.id.on_off_switch);
        onOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                try {

                    if (Configuration.isInternetConnection(getApplicationContext())) {
                        String userId = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);

                        if (isChecked) {

                            String jsonData = toJSon1(userId, "1");
                            new UpdateStatus1().execute(jsonData);

                        } else {


                            String jsonData = toJSon1(userId, "0");
                            new UpdateStatus1().execute(jsonData);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });

        try {
            // Online, SendingHome fetches fresh figures. Offline, the figures last stored in
            // shared preferences are shown, but only if the cart database has a row for this user.
            if (Configuration.isInternetConnection(getApplicationContext())) {
                String userId = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                String jsonData = toJSon1(userId);
                new SendingHome().execute(jsonData);
            } else {
                String userID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                if (CartItemCheck(userID)) {
                    String storedUserId = getProductSubAttribute(getApplicationContext(), userID);
                    // getProductSubAttribute returns the user ID stored in the cart row. The
                    // cached figures appear only when it matches the current user,
                    // case-insensitively.
                    if (storedUserId.equalsIgnoreCase(userID)) {
                        // The offline text has no leading space; the online text written by
                        // SendingHome has one.
                        activitys.setText("Attended Call \n" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.activity));
                        totalCollectionText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_target));
                        pendindCollectionText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_collection));
                        pendingSubmitionText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_submission));
                        workingDaysText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_collection));


                        String today_target = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_target);
                        String pending_collection = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_collection);
                        String pending_submission = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_submission);
                        String today_collection = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_collection);
                        // The four figures are parsed as doubles and summed, so each share is its
                        // percentage of the whole.
                        Double sum = (Double.parseDouble(today_target) + Double.parseDouble(pending_collection) + Double.parseDouble(pending_submission) + Double.parseDouble(today_collection));

                        // The int cast truncates. For example, 50, 30, 15 and 5 give shares 50,
                        // 30, 15 and 5, while 1, 1, 1 and 0 give 33, 33, 33 and 0.
                        int targetShare = (int) ((Double.parseDouble(today_target) / sum) * 100);
                        int pendingCollectionShare = (int) ((Double.parseDouble(pending_collection) / sum) * 100);
                        int pendingSubmissionShare = (int) ((Double.parseDouble(pending_submission) / sum) * 100);
                        int todayCollectionShare = (int) ((Double.parseDouble(today_collection) / sum) * 100);


                        // Slices appear in the order target, pending collection, pending
                        // submission, today collection.
                        setData(4, 100, targetShare, pendingCollectionShare, pendingSubmissionShare, todayCollectionShare);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



        // The sync button sends the payments saved locally; SyncWebservice clears them after the
        // server reports success.
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getStroList();

            }
        });

    }

    /**
     * Same JSON as toJSon(userID), used by the dashboard request.
     */
    public static String toJSon1(String userID) {
        JSONObject jsonObj;
        String s = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            s = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Same JSON as toJSon(userID, Status), used by the status requests in UpdateStatus1.
     */
    public static String toJSon1(String userID,String Status) {
        JSONObject jsonObj;
        String s = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("status", Status);

            s = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Each helper here creates a new User_Cart_DB and delegates one call to it. This one tells
     * whether a dashboard row already exists for the user ID.
     */
    public static boolean CartItemCheck(String userID) {
        User_Cart_DB user_cart_db=new User_Cart_DB();
        return user_cart_db.CheckIsDataAlreadyInDBorNot(userID);

    }
    /**
     * Stores one dashboard row. The arguments go to addHomeItem in the same order they arrive
     * here.
     */
    public static void AddCartItem(String userID,String amount_collected,String amount_pending,
                                   String submission_pending,String cur_date,String working_days,String activity,String store_visit,String start_dat,String end_day,String status  ) {
        User_Cart_DB user_cart_db=new User_Cart_DB();
        user_cart_db.addHomeItem(userID,amount_collected,amount_pending,submission_pending,cur_date,working_days
                ,activity,store_visit,start_dat,end_day,status);

    }

    /**
     * Returns the user ID found in the stored dashboard row; the offline path compares it with the
     * current user.
     */
    public static String getProductSubAttribute(Context context, String userID) {
        User_Cart_DB user_cart_db=new User_Cart_DB();
        return user_cart_db.getProductSubAttribute(context,userID);
    }

    /**
     * Sends the status built by toJSon1 through WE_update_status. Unlike UpdateStatus, it stores
     * nothing, whatever the result.
     */
    private class UpdateStatus1 extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_update_status webService = new WE_update_status();
            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }


        /**
         * onPostExecute runs on the main thread, so dismissing the dialog here is allowed.
         */
        protected void onPostExecute(String s) {

            try {
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();



                } else {
                    dialogLoader.hideProgressDialog();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Fetches the dashboard figures without a progress dialog. The values it displays are read
     * from shared preferences once the call reports success.
     */
    private class SendingHome extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            WS_home webService = new WS_home();
            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }


        protected void onPostExecute(String s) {

            try {
                // Any result other than "success" leaves the dashboard and the database as they
                // were.
                if (s.equalsIgnoreCase("success")) {


                    activitys.setText(" Attended Call \n" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.activity));
                    totalCollectionText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_target));
                    pendindCollectionText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_collection));
                    pendingSubmitionText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_submission));
                    workingDaysText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_collection));
                    String userID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                    // amount_collected is read from today_target and working_days from
                    // today_collection. These are the values AddCartItem stores, and the offline
                    // path in initView1 reads the same preference keys.
                    String amount_collected = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_target);
                    String amount_pending = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_collection);
                    String submission_pending = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_submission);
                    String cur_date = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.cur_date);
                    String working_days = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_collection);
                    String activity = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.activity);
                    String store_visit = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.store_visit);
                    String start_day = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.start_day);
                    String end_day = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.end_day);
                    String status = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.status);


                    // A row is added only when the user has none, so later successful calls leave
                    // the first stored row in place.
                    if (!CartItemCheck(userID)) {
                        AddCartItem(userID, amount_collected, amount_pending, submission_pending, cur_date, working_days
                                , activity, store_visit, start_day, end_day, status);
                    }

                    totalCollectionText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_target));
                    pendindCollectionText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_collection));
                    pendingSubmitionText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_submission));
                    workingDaysText.setText("" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_collection));

                    String today_target = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_target);
                    String pending_collection = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_collection);
                    String pending_submission = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.pending_submission);
                    String today_collection = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.today_collection);
                    // The shares are worked out exactly as in the offline path of initView1.
                    Double sum = (Double.parseDouble(today_target) + Double.parseDouble(pending_collection) + Double.parseDouble(pending_submission) + Double.parseDouble(today_collection));

                    int targetShare = (int) ((Double.parseDouble(today_target) / sum) * 100);
                    int pendingCollectionShare = (int) ((Double.parseDouble(pending_collection) / sum) * 100);
                    int pendingSubmissionShare = (int) ((Double.parseDouble(pending_submission) / sum) * 100);
                    int todayCollectionShare = (int) ((Double.parseDouble(today_collection) / sum) * 100);


                    setData(4, 100, targetShare, pendingCollectionShare, pendingSubmissionShare, todayCollectionShare);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds one pie data set from v1 to v4, in that order, and redraws the chart.
     */
    private void setData(int count, float range, int v1, int v2, int v3, int v4) {



        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();




        entries.add(new PieEntry( v1));
        entries.add(new PieEntry(v2));
        entries.add(new PieEntry(v3));
        entries.add(new PieEntry(v4));

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        // Leaves a 3 dp gap between slices, and a tapped slice moves out by 5 dp.
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Several library color templates are chained into one list. Slices take colors from the
        // start of the list in order.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        System.out.println("colors===>"+colors);


        // Values are drawn outside the slices. Each label hangs on a two-part line that starts at
        // 80% of the slice radius.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // PercentFormatter appends a percent sign to each value that percent mode produces.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Forces a redraw so the new data appears at once.
        mChart.invalidate();

    }

    /**
     * Stores the allocated store list in the local database in a single call.
     */
    public static void AddCartItem(List<GetAllocatedStore> cartList) {
        User_Cart_DB user_cart_db=new User_Cart_DB();
        user_cart_db.addAllocatedCustomerItem(cartList);
    }
    /**
     * Removes every stored allocated customer before a fresh list is written.
     */
    public static void CheckIsStoreListClear() {
        User_Cart_DB user_cart_db=new User_Cart_DB();
        user_cart_db.clearCartCustomer();
    }
    /**
     * Called at the start of onCreate, before any views are set up.
     */
    public static void instanciateLoginDate(Context context) {
        User_Cart_DB user_cart_db=new User_Cart_DB();
        user_cart_db.getLogin(context);

    }

    /**
     * Holds the cartList that SendingStore writes to the database after a successful fetch.
     */
    GetAllocatedStore getAllocatedStore = new GetAllocatedStore();
    /**
     * Fetches the stores allocated to the user without showing a dialog.
     */
    private class SendingStore extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            WE_get_allocated_stores webService = new WE_get_allocated_stores();
            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }


        protected void onPostExecute(String s) {


            // The old list is cleared before the new one is added, so the table holds only the
            // latest fetch, not an accumulation.
            if (s.equalsIgnoreCase("success")) {
                CheckIsStoreListClear();
                AddCartItem(getAllocatedStore.cartList);
            }


        }

    }

    /**
     * Reads the locally saved payments, turns them into JSON with Gson, and sends them when a
     * connection is present. Offline, the tap does nothing and the payments stay stored.
     */
    public void getStroList() {
        User_Cart_DB user_cart_db=new User_Cart_DB();
        user_cart_db.getPaymentItems();

        // Gson serializes the payment list into a JSON array string.
        String json = new Gson().toJson(user_cart_db.getPaymentItems());

        System.out.println("json==="+json);

        try {
            if (Configuration.isInternetConnection(getApplicationContext())) {
                String jsonData = toJSonSync(json);
                new SyncWebservice().execute(jsonData);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Data is put in as a string, not as a nested JSON value. A payment array therefore arrives as
     * one escaped string, in the form {"Data":"[{\"…\":…}]"}.
     */
    public static String toJSonSync(String Data) {
        JSONObject jsonObj;
        String s = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("Data",Data);
            s = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Uploads the payments. On "success" it deletes the local payment table; on any other result
     * the rows stay for the next sync tap.
     */
    private class SyncWebservice extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_synk_payment webService = new WE_synk_payment();
            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }


        protected void onPostExecute(String s) {

            try {
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    // Deletion happens only after the server confirms success, so payments are not
                    // lost when the upload fails.
                    deleteTable();

                } else {
                    dialogLoader.hideProgressDialog();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Clears every stored payment row.
     */
    public void deleteTable() {
        User_Cart_DB user_cart_db=new User_Cart_DB();
        user_cart_db.clearPayment();
    }

    /**
     * Requests customers route by route for brand "1". Only the progress dialog reacts to the
     * result here.
     */
    private class RouteWiseCustomerStatus extends AsyncTask<String, String, String> {
        protected void onPreExecute() {


            dialogLoader.showProgressDialog();



        }

        @Override
        protected String doInBackground(String... params) {
            WE_get_customer_routewise webService = new WE_get_customer_routewise();
            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }


        protected void onPostExecute(String s) {

            try {
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();

                } else {
                    dialogLoader.hideProgressDialog();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Reads the attendance state from the server and shows it on the switch.
     */
    private class checkStatus extends AsyncTask<String, String, String> {
        protected void onPreExecute() {


            dialogLoader.showProgressDialog();



        }

        @Override
        protected String doInBackground(String... params) {
            WE_check_attendance webService = new WE_check_attendance();
            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }


        protected void onPostExecute(String s) {

            try {
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    // After a successful call, status is reloaded from ATT_STATUS. setChecked then
                    // moves the switch to match, and the listener's guard sends nothing because
                    // the two already agree.
                    status=Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_STATUS);
                    if (status.equalsIgnoreCase("1")) {
                        // The listener sends nothing for a state equal to status.
                        onOffSwitch.setChecked(true);

                    }
                    else{
                        onOffSwitch.setChecked(false);

                    }

                } else {
                    dialogLoader.hideProgressDialog();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Sends a check-in or check-out. Only a "success" result is written back to preferences.
     */
    private class UpdateStatus extends AsyncTask<String, String, String> {
        protected void onPreExecute() {


            dialogLoader.showProgressDialog();


        }

        @Override
        protected String doInBackground(String... params) {
            WE_update_status webService = new WE_update_status();
            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }


        protected void onPostExecute(String s) {

            try {
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();

                    // ATT_STATUS changes only here, on success. On any other result the preference
                    // keeps its old value while status keeps the new one, until onResume or
                    // checkStatus reloads it.
                    Configuration.setSharedPrefrenceValue(getApplicationContext(), Constant.PREFS_NAME, Constant.ATT_STATUS,status);


                } else {
                    dialogLoader.hideProgressDialog();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Posts the current coordinates. The result is read but leads to no action either way.
     */
    private class UpdateLatlog extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            WE_update_location webService = new WE_update_location();
            // This task passes the Application object as its context, while the other tasks pass
            // getApplicationContext().
            String result = webService.sendDetail(getApplication(), params[0]);
            return result;
        }


        protected void onPostExecute(String s) {

            try {
                if (s.equalsIgnoreCase("success")) {
                } else {
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * Posts the battery level. As with UpdateLatlog, the result leads to no action.
     */
    private class DeviceInfo extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            WE_device_info webService = new WE_device_info();
            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }


        protected void onPostExecute(String s) {

            try {
                if (s.equalsIgnoreCase("success")) {
                } else {
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    //Tuto

    protected void displayTuto() {


        TutoShowcase.from(this)
                .setListener(new TutoShowcase.Listener() {
                    @Override
                    public void onDismissed() {

                    }
                })
                .setContentView(R.layout.todo_sync) //use custom view
                .setFitsSystemWindows(true)
                .on(R.id.sync)
                .addCircle()
                .withBorder()
                .onClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .on(R.id.swipable)
                .displaySwipableLeft()
                .delayed(399)
                .animated(true)
                .show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.homedrable, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for every handled item; only unmatched ids take the superclass's answer.
        boolean result=true;

        switch(item.getItemId())
        {
            // Each item shows the tutorial overlay for the matching part of the screen; no item
            // opens a screen.
            case R.id.sync:
                displaySync();
                break;
            case R.id.route:
                displayRoute();
                break;
            case R.id.customer:
                displayCustomer();
                break;

            case R.id.payment:
                displayPayment();
                break;
            case R.id.attendace:
                displayAttendance();
                break;
            // i1 is consumed with no action.
            case R.id.i1:

                break;
            default:
                // Ids not listed go to the default handling, which also covers the toolbar's home
                // button.
                result= super.onOptionsItemSelected(item);
        }


        return result;
    }

    protected void displaySync() {


        // The same overlay onCreate shows through displayTuto, this time opened from the menu.
        TutoShowcase.from(this)
                .setListener(new TutoShowcase.Listener() {
                    @Override
                    public void onDismissed() {

                    }
                })
                .setContentView(R.layout.todo_sync) //use custom view
                .setFitsSystemWindows(true)
                .on(R.id.sync)
                .addCircle()
                .withBorder()
                .onClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .on(R.id.swipable)
                .displaySwipableLeft()
                .delayed(399)
                .animated(true)
                .show();

    }

    protected void displayRoute() {


        TutoShowcase.from(this)
                .setListener(new TutoShowcase.Listener() {
                    @Override
                    public void onDismissed() {

                    }
                })
                .setContentView(R.layout.todo_route) //use custom view
                .setFitsSystemWindows(true)
                .on(R.id.route)
                .addCircle()
                .withBorder()
                .onClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .on(R.id.swipable)
                .displaySwipableLeft()
                .delayed(399)
                .animated(true)
                .show();


    }

    protected void displayCustomer() {


        // The overlay uses the layout_todo_customer layout and circles the customer button.
        TutoShowcase.from(this)
                .setListener(new TutoShowcase.Listener() {
                    @Override
                    public void onDismissed() {

                    }
                })
                .setContentView(R.layout.layout_todo_customer) //use custom view
                .setFitsSystemWindows(true)
                .on(R.id.customer)
                .addCircle()
                .withBorder()
                .onClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .on(R.id.swipable)
                .displaySwipableLeft()
                .delayed(399)
                .animated(true)
                .show();
    }

    protected void displayAttendance() {


        TutoShowcase.from(this)
                .setListener(new TutoShowcase.Listener() {
                    @Override
                    public void onDismissed() {

                    }
                })
                .setContentView(R.layout.todo_attendane) //use custom view
                .setFitsSystemWindows(true)
                .on(R.id.on_off_switch)
                .addCircle()
                .withBorder()
                .onClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .on(R.id.swipable)
                .displaySwipableLeft()
                .delayed(399)
                .animated(true)
                .show();
    }
    protected void displayPayment() {


        TutoShowcase.from(this)
                .setListener(new TutoShowcase.Listener() {
                    @Override
                    public void onDismissed() {

                    }
                })
                .setContentView(R.layout.todo_payment) //use custom view
                .setFitsSystemWindows(true)
                .on(R.id.menu)
                .addCircle()
                .withBorder()
                .onClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .on(R.id.swipable)
                .displaySwipableLeft()
                .delayed(399)
                .animated(true)
                .show();
    }


}
