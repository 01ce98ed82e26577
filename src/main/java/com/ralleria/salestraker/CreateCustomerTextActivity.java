/*
 * Shows a customer form and, on save, validates it with missingField, then builds a JSON body with
 * toJSon and posts it on a SendingCustomer task. The position sent is read from a GPSTracker
 * started when the screen opens, and the user id comes from saved preferences. A success message
 * closes the screen; any other reply is shown as a Snackbar and the form stays filled.
 */
package com.ralleria.salestraker;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.Constent.GPSTracker;
import com.ralleria.salestraker.WebserviceA.WE_add_customer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for a new customer of the signed-in user, sent with the device position. Name, store name
 * and phone are required; an empty one gets a message and nothing is sent.
 */
public class CreateCustomerTextActivity extends AppCompatActivity {
    private EditText customerName;
    private EditText customerStoreName;
    private EditText customerPhone;
    private EditText customerEmail;
    private EditText customerAddress;
    private Button saveCustomer;
    /**
     * Created in initView and shared with SendingCustomer, which shows it before the request and
     * hides it after.
     */
    DialogLoader dialogLoader;
    /**
     * Started in onCreate and never stopped on this screen; it supplies the coordinates read at
     * submit.
     */
    GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_customer);
        // Built before the form, so updates can arrive while the user types; the position sent is
        // whatever the tracker holds when save is tapped.
        gpsTracker = new GPSTracker(this);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_black);
        getSupportActionBar().setTitle(R.string.screen_title_create_customer);

        customerName = (EditText) findViewById(R.id.customer_name);
        customerStoreName = (EditText) findViewById(R.id.customer_store_name);
        customerPhone = (EditText) findViewById(R.id.customer_phone);
        customerEmail = (EditText) findViewById(R.id.customer_email);
        customerAddress = (EditText) findViewById(R.id.customer_address);
        saveCustomer = (Button) findViewById(R.id.save_customer);
        dialogLoader = new DialogLoader(this);

        saveCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Name, store and phone are trimmed before the check, so a field of only spaces counts as
     * empty.
     */
    private void submit() {
        String name = customerName.getText().toString().trim();
        String storeName = customerStoreName.getText().toString().trim();
        String phone = customerPhone.getText().toString().trim();
        // Only the first problem is reported: with both name and phone empty, only the name
        // message shows.
        String missing = missingField(this, name, storeName, phone);
        if (missing != null) {
            showMessage(missing);
        } else {
            String userID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
            // Email and address are optional and sent even when empty. If no fix has arrived yet,
            // the tracker gives 0.0, so the text "0.0" is sent for both coordinates.
            String json = toJSon(userID, name, storeName, phone,
                    customerEmail.getText().toString().trim(), customerAddress.getText().toString().trim(),
                    String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()));
            // A second tap on save while a request is running starts a second request; nothing
            // here blocks it.
            new SendingCustomer().execute(json);
        }
    }

    /**
     * What keeps the customer form from being sent: an empty required field, or no connection;
     * null when it can go. The edit form checks the same.
     */
    static String missingField(Context context, String name, String storeName, String phone) {
        // The fields are checked in form order, and the connection is checked last, so an empty
        // field is reported even when offline.
        if (name.isEmpty()) {
            return context.getString(R.string.screen_msg_enter_name);
        } else if (storeName.isEmpty()) {
            return context.getString(R.string.screen_msg_enter_store_name);
        } else if (phone.isEmpty()) {
            return context.getString(R.string.screen_msg_enter_phone);
        } else if (!Configuration.isInternetConnection(context)) {
            return Constant.NO_INTERNET_MSG;
        }
        return null;
    }

    private void showMessage(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Builds the request body with the keys userID, name, store_name, phone, email, address,
     * latitude and longitude; it returns null if JSONObject throws.
     */
    public static String toJSon(String userID, String name, String storeName, String phone, String email,
                                String address, String latitude, String longitude) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("name", name);
            jsonObj.put("store_name", storeName);
            jsonObj.put("phone", phone);
            jsonObj.put("email", email);
            jsonObj.put("address", address);
            jsonObj.put("latitude", latitude);
            jsonObj.put("longitude", longitude);
            return jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through the same path as the back key.
            onBackPressed();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Sends the form through WE_add_customer; success closes the screen, a failure shows the
     * server's reason.
     */
    private class SendingCustomer extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is up before the
            // request starts.
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_add_customer addCustomer = new WE_add_customer();
            // The application context is used so the request does not hold on to this activity.
            return addCustomer.sendDetail(getApplicationContext(), params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            dialogLoader.hideProgressDialog();
            // Three outcomes: "success" in any letter case closes the screen; "failure" shows the
            // generic retry text; any other string, such as a reason sent back by the server, is
            // shown exactly as received.
            if ("success".equalsIgnoreCase(s)) {
                Toast.makeText(getApplicationContext(), R.string.screen_msg_customer_created, Toast.LENGTH_LONG).show();
                finish();
            } else if ("failure".equalsIgnoreCase(s)) {
                showMessage(getString(R.string.screen_msg_try_again));
            } else {
                showMessage(s);
            }
        }
    }
}
