/*
 * Shows a sales user's home dashboard: a greeting, shortcuts to the customer, route, order and
 * customer-creation screens, and four summary figures. On creation it starts MyService2. When
 * online, it also posts the user ID with brand ID "1" through WE_home_new on an AsyncTask. A
 * "success" result makes it fill the figures from shared preferences rather than from the
 * response. On each resume, if online and the stored Constant.ATT_STATUS value is "1", it posts
 * the stored latitude and longitude through WE_update_location; both request bodies are small JSON
 * strings built by the two toJSon overloads.
 */
package com.ralleria.salestraker;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.WebserviceA.WE_home_new;
import com.ralleria.salestraker.WebserviceA.WE_update_location;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDashboardActivity extends AppCompatActivity {
    private TextView name;
    private TextView route;
    private TextView customer;
    private TextView sync;
    private LinearLayout container,notification;
    private TextView createCustomer;
    private TextView createOrder;
    private LinearLayout totalCollection;
    private TextView orderCreate;
    private LinearLayout pendindCollection;
    private TextView pendindCollectionText;
    private LinearLayout pendindSubmision;
    private TextView visitedCustomer;
    private TextView orderAmount;
    private TextView distanceCovered;
    /**
     * Used by the home request task: shown in its onPreExecute and hidden either by a 3000 ms
     * timer or when a success result arrives.
     */
    DialogLoader dialogLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_dashboard);
        initView();
        // Runs on every creation; for a service that is already running, Android delivers another
        // start request rather than creating a second instance.
        startService(new Intent(this, MyService2.class));

    }

    private void initView() {
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        dialogLoader = new DialogLoader(this);
        container = (LinearLayout)findViewById(R.id.container);
        notification = (LinearLayout)findViewById(R.id.notification);
        name = (TextView)findViewById(R.id.name);
        route = (TextView)findViewById(R.id.route);
        customer = (TextView)findViewById(R.id.customer);
        sync = (TextView)findViewById(R.id.sync);
        createCustomer = (TextView)findViewById(R.id.create_customer);
        createOrder = (TextView)findViewById(R.id.create_order);
        totalCollection = (LinearLayout)findViewById(R.id.total_collection);
        orderCreate = (TextView)findViewById(R.id.order_create);
        pendindCollection = (LinearLayout)findViewById(R.id.pendind_collection);
        pendindCollectionText = (TextView)findViewById(R.id.pendind_collection_text);
        pendindSubmision = (LinearLayout)findViewById(R.id.pendind_submision);
        visitedCustomer = (TextView)findViewById(R.id.visited_customer);
        orderAmount = (TextView)findViewById(R.id.order_amount);
        distanceCovered = (TextView)findViewById(R.id.distance_covered);
        // The greeting reads the stored user name; string concatenation turns a null value into
        // the text "null".
        name.setText("Hi "+Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_NAME));

        try {

            // Without a connection no request is made, so the summary labels are left unchanged.
            // The try block catches anything thrown while reading preferences or starting the
            // task, and only prints it.
            if (Configuration.isInternetConnection(OrderDashboardActivity.this)) {
                String user_id = Configuration.getSharedPrefrenceValue(OrderDashboardActivity.this, Constant.USER_ID);
                // Brand ID is fixed at "1"; for a user ID of 42 the body is a JSON object with
                // userID "42" and brandID "1".
                String json = OrderDashboardActivity.toJSon(user_id,"1");
                new SendingData().execute(json);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each listener only opens another screen with a plain intent; this activity stays on the
        // back stack beneath it.
        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(OrderDashboardActivity.this, CustomerListActivity.class);
                startActivity(intent);
            }
        });

        route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(OrderDashboardActivity.this, MyRouteActivity.class);
                startActivity(intent);
            }
        });
        createOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(OrderDashboardActivity.this, SelectCategoryActivity.class);
                startActivity(intent);
            }
        });
        createCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(OrderDashboardActivity.this, CreateCustomerTextActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Builds the home request body from two strings; if put throws a JSONException, the trace is
     * printed and null is returned to the caller.
     */
    public static String toJSon(String userID,String brandID) {

        String jsonStr = null;
        try {


            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("brandID", brandID);

            jsonStr = jsonObj.toString();

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return jsonStr;

    }

    /**
     * Fetches the home figures through WE_home_new on a background thread; the pre and post steps
     * run on the main thread, which is why the labels are set in onPostExecute.
     */
    private class SendingData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            dialogLoader.showProgressDialog();

            Runnable progressRunnable = new Runnable() {
                @Override
                public void run() {
                    dialogLoader.hideProgressDialog();

                }
            };
            // The Handler is bound to the main thread's looper because onPreExecute runs there, so
            // the hide runs on the UI thread 3000 ms later whether or not the request has
            // finished.
            Handler pdCanceller = new Handler();
            pdCanceller.postDelayed(progressRunnable, 3000);


        }

        @Override
        protected String doInBackground(String... params) {

            WE_home_new webService = new WE_home_new();

            String result = webService.sendDetail(getApplicationContext(), params[0]);

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The check ignores case, so "SUCCESS" also matches; any other string leaves the
                // labels as they were, and a null result throws inside the try and is only
                // printed.
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    // Each label shows a fixed heading and a newline, then whatever its
                    // shared-preference key holds when the task completes; the returned string s
                    // is not displayed.
                    orderCreate.setText("TODAY'S ORDER \n"+Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ORDER_CREATED));
                    orderAmount.setText("ORDER AMOUNT \n"+Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ORDER_TOTAL_AMOUNT));
                    visitedCustomer.setText("VISITED CUSTOMER \n"+Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.VISITED_CUSTOMER));
                    distanceCovered.setText("ALLOCATED CUSTOMER \n"+Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.DISTANCE));
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        // The toolbar's up arrow reports android.R.id.home; routing it to onBackPressed makes it
        // act like the back key. Other items go to the superclass, and its answer is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();

        if(Configuration.isInternetConnection(getApplication()))
        {
            String user_id = Configuration.getSharedPrefrenceValue(getApplication(), Constant.USER_ID);
          String status = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_STATUS);
            System.out.println("status-=====>"+status);
            // The location is posted only when Constant.ATT_STATUS holds "1", ignoring case;
            // otherwise resuming sends nothing.
            if(status.equalsIgnoreCase("1"))
            {
                String latitude = Configuration.getSharedPrefrenceValue(OrderDashboardActivity.this, Constant.LATITUDE);
                String longitude = Configuration.getSharedPrefrenceValue(OrderDashboardActivity.this, Constant.LONGITUDE);
                // Latitude and longitude are sent as the stored strings without parsing, so
                // whatever format was saved goes into the JSON.
                String json = OrderDashboardActivity.toJSon(user_id,latitude, longitude);
                new UpdateLatlog().execute(json);
            }
        }


    }
    /**
     * Three-argument overload of toJSon for the location body; on a JSONException it prints the
     * trace and returns null.
     */
    public static String toJSon(String user_id ,String latitude,String longitude) {

        String jsonStr = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", user_id);
            jsonObj.put("latitude", latitude);
            jsonObj.put("longitude", longitude);
            jsonStr = jsonObj.toString();

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return jsonStr;

    }
    /**
     * Posts the location body through WE_update_location off the main thread, with no progress
     * dialog shown.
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
            }catch (Exception e){e.printStackTrace();}
        }
    }



}
