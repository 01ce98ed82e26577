/*
 * Shows the signed-in user's customers in a vertical RecyclerView and lets the user search all
 * customers or open a map. On creation, initView wires the views and, when online, posts the user
 * ID as JSON to the allocated-customer service. The search box and the View All link post the user
 * ID plus a search key to the all-customer service instead. Both tasks show the shared
 * DialogLoader before the call and, on a "success" reply, rebuild the adapter from
 * customerAllocatedBean.cartList with the current GPS coordinates. Each onResume starts MyService2
 * and, when attendance is marked, reports the stored location.
 */
package com.ralleria.salestraker;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Adapter.AdapterForAllocatedCustmer;
import com.ralleria.salestraker.Been.CustomerAllocatedBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.Constent.GPSTracker;
import com.ralleria.salestraker.Map.AllStoreMap;
import com.ralleria.salestraker.WebserviceA.WE_all_customer;
import com.ralleria.salestraker.WebserviceA.WE_allocated_customer;
import com.ralleria.salestraker.WebserviceA.WE_update_location;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListActivity extends AppCompatActivity {
    /**
     * Replaced by a fresh adapter after every successful list request; the RecyclerView shows
     * whichever one was set last.
     */
    AdapterForAllocatedCustmer customerAdapter;
    /**
     * Supplies the cartList handed to every adapter. The task results are only compared to
     * "success", so the rows shown come from this list, not from the returned string.
     */
    CustomerAllocatedBean customerAllocatedBean = new CustomerAllocatedBean();
    private RecyclerView download_page_recyclerview, satsang;
    private TextView viewAll, customFont;
    private Button viewMap;
    private EditText searchCustomer;
    private LinearLayout nodate;
    DialogLoader dialogLoader;
    /**
     * Created in onCreate after initView; both list tasks read its coordinates in onPostExecute.
     */
    GPSTracker gpsTracker;
    AllStoreMap mapFragment;
    private Toolbar toolbar; private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        initView();
        // initView has already started the allocated-customer task, but onPostExecute runs on the
        // main thread only after onCreate returns, so the tracker is assigned before that task
        // reads it.
        gpsTracker = new GPSTracker(this);
        if (gpsTracker.canGetLocation()) {

        }
        // Every text change, including each typed or deleted character, starts a new
        // SendingViewAll with the whole current box text as the search key.
        searchCustomer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (Configuration.isInternetConnection(getApplicationContext())) {
                        // The user ID is read from shared preferences on each change and sent with
                        // the raw box text as "key".
                        String userID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                        String json = toJSonAll(userID, searchCustomer.getText().toString());
                        new SendingViewAll().execute(json);
                    } else {
                        Toast.makeText(getApplicationContext(), Constant.NO_INTERNET_MSG, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // CLEAR_TOP brings back an existing HomedrableActivity from the back stack and finishes
        // the activities above it, instead of stacking another copy.
        ImageView home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), HomedrableActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * getSupportActionBar is non-null only after setSupportActionBar, so the toolbar must be set
     * before the up-button calls below.
     */
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        searchCustomer = (EditText) findViewById(R.id.search_customer);
        mapFragment = new AllStoreMap(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        customFont = (TextView) findViewById(R.id.custom_font);
        viewAll = (TextView) findViewById(R.id.view_all);
        download_page_recyclerview = (RecyclerView) findViewById(R.id.download_page_recyclerview);
        nodate = (LinearLayout) findViewById(R.id.nodate);
        viewMap = (Button) findViewById(R.id.map_btn);

        dialogLoader = new DialogLoader(this);
        // Marks the list's own size as independent of its content, so item changes do not force
        // RecyclerView to relayout itself.
        download_page_recyclerview.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());

        llm.setOrientation(LinearLayoutManager.VERTICAL);

        download_page_recyclerview.setLayoutManager(llm);

        // When offline, the first load is skipped with no toast, unlike the search box, which
        // warns.
        try {
            if (Configuration.isInternetConnection(getApplicationContext())) {
                String userID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                String json = toJSon(userID);
                new SendingAllocatedCustomers().execute(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                // Sends an empty "key" regardless of what is typed in the search box.
                String json = toJSonAll(userID,"");
                new SendingViewAll().execute(json);
            }
        });
        viewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),MapsActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Builds {"userID": ...} for the allocated-customer request. A JSONException is only logged,
     * and the method then returns null.
     */
    public static String toJSon(String userID) {
        String json = null;
        try {

            // Create JSONObject here
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);

            json = jsonObj.toString();

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;

    }

    /**
     * Same as toJSon but adds "key"; for example, user "7" and search "ab" give
     * {"userID":"7","key":"ab"}.
     */
    public static String toJSonAll(String userID,String searchKey) {
        String json = null;
        try {

            // Create JSONObject here
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("key", searchKey);

            json = jsonObj.toString();

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The toolbar up arrow (android.R.id.home) behaves like the back button; every other item goes
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            val = true;
        } else
            val = super.onOptionsItemSelected(item);

        return val;
    }

    /**
     * Runs on every return to the foreground, so MyService2 gets a start request each time;
     * startService on an already running service just delivers another start.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Intent serviceIntent = new Intent(this, MyService2.class);
        startService(serviceIntent);

        if (Configuration.isInternetConnection(getApplication())) {
            String userID = Configuration.getSharedPrefrenceValue(getApplication(), Constant.USER_ID);
            String attStatus = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_STATUS);
            // Location is reported only when the stored attendance status is "1", and the
            // coordinates come from preferences, not from gpsTracker.
            if (attStatus.equalsIgnoreCase("1")) {
                String latitude = Configuration.getSharedPrefrenceValue(this, Constant.LATITUDE);
                String longitude = Configuration.getSharedPrefrenceValue(this, Constant.LONGITUDE);
                String json = toJSon(userID, latitude, longitude);
                new UpdateLatlog().execute(json);
            }
        }
    }

    /**
     * Overload for location updates; for example, ("7","12.3","45.6") gives
     * {"userID":"7","latitude":"12.3","longitude":"45.6"}, with the values kept as strings.
     */
    public static String toJSon(String userID, String latitude, String longitude) {
        String json = null;
        try {

            // Create JSONObject here
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("latitude", latitude);
            jsonObj.put("longitude", longitude);

            json = jsonObj.toString();

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;

    }

    /**
     * Loads the customers allocated to the user. params[0] is the JSON from toJSon(userID), and
     * the result is a status string.
     */
    private class SendingAllocatedCustomers extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {


            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_allocated_customer webService = new WE_allocated_customer();

            // Runs off the main thread; the service call blocks here until it returns.
            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Any reply other than "success" (case-insensitive) hides the loader and shows
                // "Data Not Found", leaving the previous adapter in place.
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    // Coordinates are read when the task completes and passed to the adapter as
                    // strings.
                    String latitude = String.valueOf(gpsTracker.getLatitude());
                    String longitude = String.valueOf(gpsTracker.getLongitude());
                    customerAdapter = new AdapterForAllocatedCustmer(getApplicationContext(), customerAllocatedBean.cartList, dialogLoader, latitude, longitude);
                    download_page_recyclerview.setAdapter(customerAdapter);
                } else {
                    dialogLoader.hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the location with no loader shown; the reply is not acted on either way.
     */
    private class UpdateLatlog extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            WE_update_location webService = new WE_update_location();

            String result = webService.sendDetail(getApplication(), params[0]);
            return result;
        }

        @Override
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
     * Same flow as SendingAllocatedCustomers but against WE_all_customer. Each success replaces the adapter with
     * a new one over the same cartList.
     */
    private class SendingViewAll extends AsyncTask<String, String, String> {


        /**
         * Because the search box starts this task on each keystroke, the loader is shown and
         * hidden once per request.
         */
        @Override
        protected void onPreExecute() {


            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_all_customer webService = new WE_all_customer();

            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    String latitude = String.valueOf(gpsTracker.getLatitude());
                    String longitude = String.valueOf(gpsTracker.getLongitude());
                    customerAdapter = new AdapterForAllocatedCustmer(getApplicationContext(), customerAllocatedBean.cartList, dialogLoader, latitude, longitude);
                    download_page_recyclerview.setAdapter(customerAdapter);
                } else {
                    dialogLoader.hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
