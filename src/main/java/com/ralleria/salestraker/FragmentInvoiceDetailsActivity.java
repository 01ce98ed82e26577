/*
 * Shows one customer's invoice details, which arrive as Intent extras, and records a payment
 * against that invoice. initView fills the labels, totals the comma-separated amount list and
 * wires three taps: the other-payment toggle, the refresh link and submit. Submit asks for
 * confirmation, checks the entered amounts and measures the GPS distance to the customer's stored
 * location. With a connection it posts the payment as JSON through ConfirmAmount; without one it
 * removes the invoice's cart item and stores the payment locally through User_Cart_DB. Both
 * successful paths end on HomedrableActivity with the activities above it cleared.
 */
package com.ralleria.salestraker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.Constent.GPSTracker;
import com.ralleria.salestraker.WebserviceA.WE_Invoice_Verify;
import com.ralleria.salestraker.WebserviceA.WE_confirm_amount;
import com.ralleria.salestraker.databases.User_Cart_DB;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentInvoiceDetailsActivity extends AppCompatActivity {
    Dialog dialog;
    private ImageView backButton;
    private TextView customFont, refresh;
    GPSTracker gpsTracker;
    private  Toolbar toolbar;
    private CoordinatorLayout newsCord;
    private EditText  other_Amount, bank_name, branch_name;
    private TextView nameTest, storeName, phone, addresstect, inviveDetail, invoiceId, billDate, invoceCategory, totalItem, totalAmount;
    private EditText check_no, editAmount;
    DialogLoader dialogLoader;
    private LinearLayout other_payment, llOtherPayment;
    private Spinner userTypeSpinnerspeaker;
    private TextView submit;
    private TextView invoiceTv,arAmountTv,amountTv,dateTv;
    /**
     * Customer coordinates from the extras, kept as text and parsed only when a payment is
     * confirmed.
     */
    private String latitude;
    private String longoitude, amount;
    /**
     * Static, so every instance shares it; it holds the most recently generated code.
     */
    private static String otpgenerated = "";
    private ImageView back_button;
    /**
     * True while the other-payment section is hidden, so the next tap on other_pay shows it.
     */
    boolean flag = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_invoice_details);
        initView();
        // Created after initView; its readings are taken only when the payment dialog's OK is
        // pressed.
        gpsTracker = new GPSTracker(FragmentInvoiceDetailsActivity.this);
        if (gpsTracker.canGetLocation()) {
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        back_button = (ImageView) findViewById(R.id.back_button);
        dialogLoader = new DialogLoader(this);
        newsCord = (CoordinatorLayout) findViewById(R.id.news_cord);
        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        customFont = (TextView) findViewById(R.id.custom_font);
        refresh = (TextView) findViewById(R.id.refresh);

        nameTest = (TextView) findViewById(R.id.name);
        storeName = (TextView) findViewById(R.id.store_name);
        phone = (TextView) findViewById(R.id.phone);
        addresstect = (TextView) findViewById(R.id.address);
        inviveDetail = (TextView) findViewById(R.id.invive_detail);
        invoiceId = (TextView) findViewById(R.id.invoice_id);
        billDate = (TextView) findViewById(R.id.bill_date);
        invoceCategory = (TextView) findViewById(R.id.invoce_category);
        totalItem = (TextView) findViewById(R.id.total_item);
        totalAmount = (TextView) findViewById(R.id.total_amount);
        editAmount = (EditText) findViewById(R.id.editAmount);
        other_Amount = (EditText) findViewById(R.id.other_Amount);
        submit = (TextView) findViewById(R.id.submit);
        other_payment = (LinearLayout) findViewById(R.id.other_pay);
        llOtherPayment = (LinearLayout) findViewById(R.id.ll_other_payment);
        userTypeSpinnerspeaker = (Spinner) findViewById(R.id.userTypeSpinnerspeaker);
        check_no = (EditText) findViewById(R.id.check_no);
        bank_name = (EditText) findViewById(R.id.bank_name);
        branch_name = (EditText) findViewById(R.id.branch);

        nameTest.setText("Name: " + getIntent().getStringExtra("name"));
        storeName.setText("Store Name: " + getIntent().getStringExtra("store_name"));
        phone.setText("Mobile: " + getIntent().getStringExtra("phone"));
        addresstect.setText("Address: " + getIntent().getStringExtra("address"));
        invoiceId.setText("Invoice No.: " + getIntent().getStringExtra("invoice_no"));
        billDate.setText("Date: " + getIntent().getStringExtra("in_date"));
        invoceCategory.setText("Invoice Category: " + getIntent().getStringExtra("invoice_cat"));
        totalAmount.setText( getIntent().getStringExtra("amount"));


        Double sum = 0.0;
        // The amount extra lists one amount per invoice, separated by commas; "100,250.5" sums to
        // 350.5, which replaces the raw text set just above.
        List<String> amounts = Arrays.asList(getIntent().getStringExtra("amount").split(","));
        for (String temp : amounts)
            sum = sum + Double.parseDouble(temp);
        System.out.println("sum===>" + sum);
        totalAmount.setText(String.valueOf(sum));


        latitude = getIntent().getStringExtra("latitude");
        longoitude = getIntent().getStringExtra("longitude");
        // Each tap flips flag and the section's visibility, so taps alternate show, hide, show.
        other_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag == true) {
                    llOtherPayment.setVisibility(View.VISIBLE);
                    flag = false;

                } else {
                    llOtherPayment.setVisibility(View.GONE);
                    flag = true;
                }
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // added; the same invoiceID extra is passed on.
                Intent intent = new Intent(getApplicationContext(), DueDateFragmentActivity.class);
                intent.putExtra("invoiceID", getIntent().getStringExtra("invoiceID"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(FragmentInvoiceDetailsActivity.this);
                dialog.setCancelable(false);
                dialog.setTitle("");
                // The amounts appear exactly as typed, before any validation, so an empty field
                // shows as a blank.
                String string= "Please verify you are collecting"+" "+"Cash Rs."+" "+ Html.fromHtml(editAmount.getText().toString())+" "+"And DD/Cheque  Rs."+" "+other_Amount.getText().toString()+"  "+"from customer.";
                dialog.setMessage(string);
                dialog.setNegativeButton("Cancel ", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // four-digit OTP
                        final int min = 1000;
                        final int max = 9999;
                        // nextInt(9000) gives 0 to 8999, and adding 1000 gives 1000 to 9999
                        // inclusive.
                        final int random = new SecureRandom().nextInt((max - min) + 1) + min;
                        otpgenerated = String.valueOf(random);
                        // Saved under otp_genarete in PREFS_NAME, so it outlives this activity.
                        Configuration.setSharedPrefrenceValue(FragmentInvoiceDetailsActivity.this, Constant.PREFS_NAME, Constant.otp_genarete, otpgenerated);
                        String customerID = getIntent().getStringExtra("cus_ID");
                        String userID = Configuration.getSharedPrefrenceValue(FragmentInvoiceDetailsActivity.this, Constant.USER_ID);
                        String invoiceID = getIntent().getStringExtra("invoiceID");
                        String cash_amount = editAmount.getText().toString();
                        String other_payment_type = userTypeSpinnerspeaker.getSelectedItem().toString();
                        String other_pay_number = check_no.getText().toString();
                        String other_pay_amount = other_Amount.getText().toString();
                        double currentLatitude = gpsTracker.getLatitude();
                        double currentLongitude = gpsTracker.getLongitude();
                        double latitude1 = Double.parseDouble(latitude);
                        double longitude1 = Double.parseDouble(longoitude);
                        // Metres between the device's current fix and the customer's stored
                        // coordinates; it is computed before validation, so it runs even when the
                        // form is rejected.
                        double distance = distanceBetween(currentLatitude, currentLongitude, latitude1, longitude1);
                        String bank = bank_name.getText().toString();
                        String branch = branch_name.getText().toString();
                        // Checks run in order: cash must be present, then a DD or CHECK payment
                        // also needs its amount and number. Bank and branch are never required.
                        if (cash_amount.isEmpty()) {
                            Toast.makeText(FragmentInvoiceDetailsActivity.this, "Please Enter Amount", Toast.LENGTH_LONG).show();
                        } else if (userTypeSpinnerspeaker.getSelectedItem().toString().equals("DD") || userTypeSpinnerspeaker.getSelectedItem().toString().equals("CHECK")) {
                            if (other_Amount.getText().toString().isEmpty() || check_no.getText().toString().isEmpty()) {
                                Toast.makeText(FragmentInvoiceDetailsActivity.this, "Please Enter Amount and enter cheque/DD number.", Toast.LENGTH_LONG).show();
                            } else if (Configuration.isInternetConnection(FragmentInvoiceDetailsActivity.this)) {
                                String jsonData = toJSon(userID, customerID, invoiceID, cash_amount, other_payment_type, other_pay_number, other_pay_amount, branch, bank, String.valueOf(distance), String.valueOf(currentLatitude), String.valueOf(currentLongitude));
                                new ConfirmAmount().execute(jsonData);
                            } else {
                                // The invoice's cart item is removed before the payment row is
                                // stored; paymentSubmit then leaves the screen.
                                DeleteCartItem(invoiceID);
                                paymentSubmit(userID, customerID, invoiceID, cash_amount, other_payment_type, other_pay_number, other_pay_amount, branch, bank, String.valueOf(distance), String.valueOf(currentLatitude), String.valueOf(currentLongitude));
                            }
                        } else {
                            if (Configuration.isInternetConnection(FragmentInvoiceDetailsActivity.this)) {
                                // Online non-cheque payments are sent with type "other" whatever
                                // the spinner shows; the offline branch below passes the spinner
                                // text unchanged.
                                other_payment_type = "other";
                                String jsonData = toJSon(userID, customerID, invoiceID, cash_amount, other_payment_type, other_pay_number, other_pay_amount, branch, bank, String.valueOf(distance), String.valueOf(currentLatitude), String.valueOf(currentLongitude));
                                new ConfirmAmount().execute(jsonData);
                            } else {
                                DeleteCartItem(invoiceID);
                                paymentSubmit(userID, customerID, invoiceID, cash_amount, other_payment_type, other_pay_number, other_pay_amount, branch, bank, String.valueOf(distance), String.valueOf(currentLatitude), String.valueOf(currentLongitude));
                            }
                        }
                    }
                });
                AlertDialog alert1 = dialog.create();
                alert1.show();

            }
        });
        invoiceTv = (TextView) findViewById(R.id.invoice_tv);
        dateTv = (TextView) findViewById(R.id.date_tv);
        amountTv = (TextView) findViewById(R.id.amount_tv);
        arAmountTv = (TextView) findViewById(R.id.ar_amount_tv);
        invoiceId.setText("Invoice No.: " + getIntent().getStringExtra("invoice_no"));
        billDate.setText("Date: " + getIntent().getStringExtra("in_date"));
        invoceCategory.setText("Invoice Category: " + getIntent().getStringExtra("invoice_cat"));
        // Each extra is a comma-separated list with one entry per invoice; putting each entry on
        // its own line keeps the four columns lined up row by row.
        invoiceTv.setText(getIntent().getStringExtra("invoiceID").replace(",","\n"));
        dateTv.setText(getIntent().getStringExtra("in_date").replace(",","\n"));
        amountTv.setText(getIntent().getStringExtra("total_ar").replace(",","\n"));
        arAmountTv.setText(getIntent().getStringExtra("total_item").replace(",","\n"));
    }


    /**
     * Spherical law of cosines: the central angle in degrees, times 60 nautical miles per degree,
     * times 1.1515 statute miles, times 1609.344 metres a mile. One degree of longitude on the
     * equator gives about 111190 metres.
     */
    private double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double lngDiff = lng1 - lng2;
        // This is the cosine of the central angle. Only the longitude difference enters, and
        // cosine is even, so swapping the two points gives the same result.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lngDiff));
        dist = Math.acos(dist);
        // acos returns radians; converting back to degrees lets the per-degree factor on the next
        // line apply.
        dist = (dist * 180.0) / Math.PI;
        // Two points 0.01 degrees apart along a meridian give 0.01 × 60 × 1.1515 × 1609.344, about
        // 1112 metres.
        dist = 60 * dist * 1.1515 * 1609.344;
        return dist;
    }

    private double deg2rad(double deg)
    {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Puts all twelve values as strings under fixed keys; on Android's JSONObject a null argument
     * removes its key, so that key is left out of the result. Returns null if a JSONException is
     * thrown.
     */
    public static String toJSon(String userID, String customerID,String invoice_no, String cash_amount,String other_payment_type,String other_pay_number,String other_pay_amount,String branch_name,String bank_name,String distance,String latitude,String longitude) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("customerID", customerID);
            jsonObj.put("invoiceID",invoice_no);
            jsonObj.put("cash_amount", cash_amount);
            jsonObj.put("other_payment_type",other_payment_type);
            jsonObj.put("other_pay_number",other_pay_number);
            jsonObj.put("other_pay_amount", other_pay_amount);
            jsonObj.put("branch_name",branch_name);
            jsonObj.put("bank_name", bank_name);
            jsonObj.put("distance",distance);
            jsonObj.put("latitude", latitude);
            jsonObj.put("longitude",longitude);
            return jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the payment through User_Cart_DB for later handling, then returns to
     * HomedrableActivity with FLAG_ACTIVITY_CLEAR_TOP, so this screen is removed from the stack.
     */
    public void paymentSubmit(String userID, String costomerID, String invoiceID, String cashAmount,
                              String otherPaymentType, String otherPaymentNumber, String otherpayAmount,
                              String branchName, String bankname, String distance, String latitude, String longitude) {

        User_Cart_DB user_cart_db = new User_Cart_DB();
        user_cart_db.paymentSubmit(userID, costomerID, invoiceID, cashAmount, otherPaymentType,
                otherPaymentNumber, otherpayAmount, branchName, bankname, distance, latitude, longitude);
        Intent intent = new Intent(this, HomedrableActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Static, so it needs no activity instance; the submit handler calls it before each offline
     * save.
     */
    public static void DeleteCartItem(String invoiceID) {
        User_Cart_DB user_cart_db = new User_Cart_DB();
        user_cart_db.deleteCartItem(invoiceID);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it behaves the same as the system
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a JSON string to WE_Invoice_Verify on a background thread and goes home on a "success"
     * reply.
     */
    private class InvoiceVerify extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            dialogLoader.showProgressDialog();
            final Runnable progressRunnable = new Runnable() {
                @Override
                public void run() {
                    dialogLoader.hideProgressDialog();
                }
            };
            Handler pdCanceller = new Handler();
            // The Handler is created on the main thread and hides the loader after 3000 ms, even
            // if the request is still running.
            pdCanceller.postDelayed(progressRunnable, 3000);
        }

        @Override
        protected String doInBackground(String... params) {
            WE_Invoice_Verify webService = new WE_Invoice_Verify();
            String result = webService.sendDetail(FragmentInvoiceDetailsActivity.this, params[0]);
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The match ignores case. A null result throws here and is caught below, so
                // neither branch runs.
                if (result.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    dialog.dismiss();
                    Intent intent = new Intent(FragmentInvoiceDetailsActivity.this, HomedrableActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    Toast.makeText(FragmentInvoiceDetailsActivity.this, "something went wrong", Toast.LENGTH_LONG).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the payment JSON built by toJSon to WE_confirm_amount off the main thread. The loader
     * shown before the call is hidden in both reply branches.
     */
    private class ConfirmAmount extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_confirm_amount webService = new WE_confirm_amount();
            String result = webService.sendDetail(FragmentInvoiceDetailsActivity.this, params[0]);
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // Only a reply equal to "success", ignoring case, leads home; any other text shows
                // a toast and leaves the form as filled.
                if (result.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    Intent intent = new Intent(FragmentInvoiceDetailsActivity.this, HomedrableActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    dialogLoader.hideProgressDialog();
                    Toast.makeText(FragmentInvoiceDetailsActivity.this, "something went wrong", Toast.LENGTH_LONG).show();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
