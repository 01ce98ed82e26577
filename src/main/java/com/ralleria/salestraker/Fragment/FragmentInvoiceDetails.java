/*
 * Shows one invoice's customer and billing details, taken from the fragment arguments, and records
 * a payment collected against it. The submit button opens a confirmation dialog. On OK, the code
 * reads the cash and cheque/DD fields and the current GPS position, then measures the distance to
 * the customer's stored coordinates. Online, it posts a JSON payload through ConfirmAmount;
 * offline, it deletes the invoice's cart row and stores the payment in User_Cart_DB. Both paths
 * end on HomeFragment in the host HomeMainActivity, and the arguments must be set before the view
 * is created because initView reads them directly.
 */
package com.ralleria.salestraker.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralleria.salestraker.HomeMainActivity;
import com.ralleria.salestraker.R;
import com.ralleria.salestraker.WebserviceA.WE_Invoice_Verify;
import com.ralleria.salestraker.WebserviceA.WE_confirm_amount;
import com.ralleria.salestraker.databases.User_Cart_DB;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class FragmentInvoiceDetails extends Fragment {
    /**
     * Tracks the other-payment panel: true means the panel is hidden, so the next tap shows it and
     * sets this to false.
     */
    boolean flag = true;
    private CoordinatorLayout newsCord;
    private Toolbar toolbar;
    private TextView customFont;
    private TextView refresh;
    private ImageView back_button;
    private TextView nameTest;
    private TextView storeName;
    private TextView phone;
    private TextView addresstect;
    private TextView inviveDetail;
    private TextView invoiceId;
    private TextView billDate;
    private TextView name;
    private TextView address;
    private TextView invoceCategory;
    private TextView totalItem;
    private TextView totalAmount;
    private EditText editAmount;
    private EditText other_Amount;
    private TextView submit;
    private LinearLayout other_payment;
    private LinearLayout llOtherPayment;
    private Spinner userTypeSpinnerspeaker;
    /**
     * Static, so one value is shared by every instance of this fragment. It is overwritten each
     * time OK is pressed and is also written to shared preferences under Constant.otp_genarete.
     */
    private static String otpgenerated = "";
    private EditText check_no;
    private EditText bank_name;
    private EditText branch_name;
    Dialog dialog;
    /**
     * latitude and longoitude hold the customer's stored position as argument strings. They are
     * parsed with Double.parseDouble only when OK is pressed, so a missing value throws
     * NullPointerException and a non-numeric one throws NumberFormatException at that point.
     */
    private String amount, latitude, longoitude;
    DialogLoader dialogLoader;
    /**
     * Assigned in onViewCreated after initView. The click listeners that read it only run later,
     * so it is set by the time it is used.
     */
    GPSTracker gpsTracker ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters, and the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_invoice_details, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it binds the views and reads the arguments that the listeners
        // depend on.
        initView(view);
        gpsTracker = new GPSTracker(getActivity());
        if(gpsTracker.canGetLocation()){
        }
    }

    /**
     * Binds every view, fills the header labels from the arguments and wires four click listeners.
     * getArguments() must be non-null, or the first getString call throws a NullPointerException.
     */
    private void initView(View view) {
        back_button = (ImageView) view.findViewById(R.id.back_button);
        dialogLoader = new DialogLoader(getActivity());
        newsCord = (CoordinatorLayout) view.findViewById(R.id.news_cord);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        customFont = (TextView) view.findViewById(R.id.custom_font);
        refresh = (TextView) view.findViewById(R.id.refresh);
        nameTest = (TextView) view.findViewById(R.id.name);
        storeName = (TextView) view.findViewById(R.id.store_name);
        phone = (TextView) view.findViewById(R.id.phone);
        addresstect = (TextView) view.findViewById(R.id.address);
        inviveDetail = (TextView) view.findViewById(R.id.invive_detail);
        invoiceId = (TextView) view.findViewById(R.id.invoice_id);
        billDate = (TextView) view.findViewById(R.id.bill_date);
        invoceCategory = (TextView) view.findViewById(R.id.invoce_category);
        totalItem = (TextView) view.findViewById(R.id.total_item);
        totalAmount = (TextView) view.findViewById(R.id.total_amount);
        editAmount = (EditText) view.findViewById(R.id.editAmount);
        other_Amount = (EditText) view.findViewById(R.id.other_Amount);
        submit = (TextView) view.findViewById(R.id.submit);
        other_payment = (LinearLayout) view.findViewById(R.id.other_pay);
        llOtherPayment = (LinearLayout) view.findViewById(R.id.ll_other_payment);
        userTypeSpinnerspeaker = (Spinner) view.findViewById(R.id.userTypeSpinnerspeaker);
        check_no = (EditText) view.findViewById(R.id.check_no);
        bank_name = (EditText) view.findViewById(R.id.bank_name);
        branch_name = (EditText) view.findViewById(R.id.branch);

        // Each label is a fixed prefix plus the argument value. A missing key is concatenated as
        // the text "null", so the label reads "Name: null".
        nameTest.setText("Name: "+getArguments().getString("name"));
        storeName.setText("Store Name: "+getArguments().getString("store_name"));
        phone.setText("Mobile: "+getArguments().getString("phone"));
        addresstect.setText("Address: "+getArguments().getString("address"));
        invoiceId.setText("Invoice No.: "+getArguments().getString("invoice_no"));
        billDate.setText("Date: "+getArguments().getString("in_date"));
        invoceCategory.setText("Invoice Category: "+getArguments().getString("invoice_cat"));
        // The amount is shown exactly as passed, with no label prefix.
        totalAmount.setText(getArguments().getString("amount"));
        latitude =  getArguments().getString("latitude");
        longoitude = getArguments().getString("longitude");
        // Each tap flips the panel between VISIBLE and GONE.
        other_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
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
            public void onClick(View v) {
                // Opens the due-date screen for the same invoice by forwarding this fragment's
                // "invoiceID" argument.
                DueDateFragment fragment = new DueDateFragment();
                Bundle args = new Bundle();
                args.putString("invoiceID", getArguments().getString("invoiceID"));
                fragment.setArguments(args);
                ((HomeMainActivity)getActivity()).switchFragment(fragment);
                // The transition override is applied after the fragment switch has been requested.
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
            }
        });
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                // Not cancelable, so the user must press Cancel or OK; Cancel does nothing beyond
                // closing the dialog.
                dialog.setCancelable(false);
                dialog.setTitle("");
                // The message is built from the raw field text before any validation. For example,
                // cash 500 with an empty DD field reads "Cash Rs. 500 And DD/Cheque  Rs.   from
                // customer.".
                String string = "Please verify you are collecting Cash Rs. "+ Html.fromHtml(editAmount.getText().toString())+" And DD/Cheque  Rs. "+other_Amount.getText().toString()+"  from customer.";
                dialog.setMessage(string);
                dialog.setNegativeButton("Cancel ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // four-digit one-time code, 1000..9999
                        otpgenerated = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
                        // The code is persisted right away, before the form is validated, so a
                        // rejected form still replaces the stored value.
                        Configuration.setSharedPrefrenceValue(getActivity(), Constant.PREFS_NAME, Constant.otp_genarete, otpgenerated);
                        String customerID =  getArguments().getString("cus_ID");
                        String userID =  Configuration.getSharedPrefrenceValue(getActivity(),Constant.USER_ID);
                        String invoiceID = getArguments().getString("invoiceID");
                        String cash_amount = editAmount.getText().toString();
                        String other_payment_type = userTypeSpinnerspeaker.getSelectedItem().toString();
                        String other_pay_number = check_no.getText().toString();
                        String other_pay_amount = other_Amount.getText().toString();
                        // The location and distance are computed before validation, so they are
                        // worked out even when the form is then rejected.
                        double currentLatitude = gpsTracker.getLatitude();
                        double currentLongitude = gpsTracker.getLongitude();
                        double latitude1 = Double.parseDouble(latitude);
                        double longitude1 = Double.parseDouble(longoitude);

                        double distance = distanceBetween (currentLatitude, currentLongitude, latitude1, longitude1);
                        String bank = bank_name.getText().toString();
                        String branch = branch_name.getText().toString();
                        // Validation order: cash is always required. If the spinner shows DD or
                        // CHECK, both the other amount and the cheque/DD number are also required;
                        // for any other choice, no extra fields are checked.
                        if (cash_amount.isEmpty())
                        {
                            Toast.makeText(getActivity(), "Please Enter Amount", Toast.LENGTH_LONG).show();
                        } else if (userTypeSpinnerspeaker.getSelectedItem().toString().equals("DD")|| userTypeSpinnerspeaker.getSelectedItem().toString().equals("CHECK")){
                            if (other_Amount.getText().toString().isEmpty()||check_no.getText().toString().isEmpty())
                            {
                                Toast.makeText(getActivity(), "Please Enter Amount and enter cheque/DD number.", Toast.LENGTH_LONG).show();
                            } else
                            if (Configuration.isInternetConnection(getActivity())) {
                                String json = toJSon(userID, customerID,invoiceID,cash_amount,other_payment_type,other_pay_number,other_pay_amount,branch,bank,String.valueOf(distance),String.valueOf(currentLatitude),String.valueOf(currentLongitude));
                                new ConfirmAmount().execute(json);
                            }
                            else {
                                // Offline path: the invoice's cart row is deleted first, then the
                                // payment is saved locally and paymentSubmit navigates home.
                                DeleteCartItem(invoiceID);
                                paymentSubmit(userID, customerID,invoiceID,cash_amount,other_payment_type,other_pay_number,other_pay_amount,branch,bank,String.valueOf(distance),String.valueOf(currentLatitude),String.valueOf(currentLongitude));
                            }
                        }else
                        {
                            if (Configuration.isInternetConnection(getActivity())) {
                                // Online, any spinner choice other than DD or CHECK is sent as the
                                // type "other". The offline branch below stores the spinner's own
                                // text instead.
                                other_payment_type = "other";
                                String json = toJSon(userID, customerID,invoiceID,cash_amount,other_payment_type,other_pay_number,other_pay_amount,branch,bank,String.valueOf(distance),String.valueOf(currentLatitude),String.valueOf(currentLongitude));
                                new ConfirmAmount().execute(json);
                            }
                            else {
                                DeleteCartItem(invoiceID);
                                paymentSubmit(userID,  customerID,invoiceID,cash_amount,other_payment_type,other_pay_number,other_pay_amount,branch,bank,String.valueOf(distance),String.valueOf(currentLatitude),String.valueOf(currentLongitude));
                            }
                        }
                    }
                });
                // Built and shown fresh on every submit tap.
                AlertDialog alert11 = dialog.create();
                alert11.show();
            }
        });

    }

    // great-circle distance in metres
    private double distanceBetween(double lat1, double lon1, double lat2, double lon2){
        // Spherical law of cosines. The acos result is converted to degrees of arc, then
        // multiplied by 60 and 1.1515 (statute miles), then by 1609.344 (metres a mile).
        double theta = lon1 - lon2;
        // This is the cosine of the central angle between the two points, given the latitudes and
        // the longitude difference theta.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // acos gives the central angle in radians, in the range 0 to π.
        dist = Math.acos(dist);
        dist = 180.0 * dist / Math.PI;
        // Worked example: 1 degree of arc gives 1 * 60 * 1.1515 = 69.09, and after the next line
        // that becomes about 111190.
        dist = dist * 60 * 1.1515;
        dist = (dist * 1609.344);

        // The result is in metres; identical points give zero in exact arithmetic.
        return (dist);
    }

    /**
     * For example, 180 degrees gives π, and 90 gives π/2.
     */
    private double deg2rad(double deg){
        return (deg * Math.PI / 180.0);
    }

    /**
     * Sends a JSON string through WE_Invoice_Verify. On a "success" reply it hides the loader,
     * dismisses the dialog field and switches home.
     */
    private class InvoiceVerify extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The loader is shown, then hidden by the delayed runnable below after 3000 ms,
            // whatever the request's outcome.
            dialogLoader.showProgressDialog();
            Runnable progressRunnable = new Runnable() {
                @Override
                public void run() {
                    dialogLoader.hideProgressDialog();
                }
            };
            Handler pdCanceller = new Handler();
            pdCanceller.postDelayed(progressRunnable, 3000);
        }


        @Override
        protected String doInBackground(String... params) {
            WE_Invoice_Verify webService = new WE_Invoice_Verify();
            // Runs off the main thread; params[0] is the JSON body passed to execute.
            String result = webService.sendDetail(getActivity(), params[0]);
            return result;
        }


        @Override
        protected void onPostExecute(final String s) {
            try {

                // The match ignores case. A null result makes this call throw, and the catch below
                // only logs the exception.
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    dialog.dismiss();
                    ((HomeMainActivity) getActivity()).switchFragment(new HomeFragment());
                } else {
                    Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a flat JSON object with twelve keys, where every value is a string, including
     * distance and the coordinates. Returns null only when a JSONException is caught.
     */
    public static String toJSon(String userID,String cusId, String invoiceid, String cash_amount,String other_payment_type ,String other_pay_number,String other_pay_amount,String branchName,String bankName,String distance, String latitude, String longitude) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("userID",userID);
            jsonObj.put("customerID",cusId);
            jsonObj.put("invoiceID",invoiceid);
            jsonObj.put("cash_amount",cash_amount);
            jsonObj.put("other_payment_type",other_payment_type);
            jsonObj.put("other_pay_number",other_pay_number);
            jsonObj.put("other_pay_amount",other_pay_amount);
            jsonObj.put("branch_name",branchName);
            jsonObj.put("bank_name",bankName);
            jsonObj.put("distance",distance);
            jsonObj.put("latitude",latitude);
            jsonObj.put("longitude",longitude);
            return jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the payment JSON through WE_confirm_amount. The loader shown before the request is
     * hidden on both reply branches.
     */
    private class ConfirmAmount extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before doInBackground starts.
            dialogLoader.showProgressDialog();
        }


        @Override
        protected String doInBackground(String... params) {
            WE_confirm_amount webService = new WE_confirm_amount();
            String result = webService.sendDetail(getActivity(), params[0]);

            return result;
        }


        @Override
        protected void onPostExecute(final String s) {
            try {
                // "success" (any case) switches home; any other text shows a toast and leaves the
                // user on this screen to retry. Exceptions, including a null result, go to the
                // catch.
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    ((HomeMainActivity) getActivity()).switchFragment(new HomeFragment());

                } else {
                    dialogLoader.hideProgressDialog();
                    Toast.makeText(getActivity(), "something went wrong", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Stores all twelve payment values through User_Cart_DB, then switches the host activity to
     * HomeFragment. The offline submit paths call this after DeleteCartItem.
     */
    public void paymentSubmit(String userID, String costomerID,String invoiceID, String cashAmount,String otherPaymentType,String otherPaymentNumber,String otherpayAmount,String branchName,String bankname,String distance, String latitude, String longitude) {
        User_Cart_DB user_cart_db = new User_Cart_DB();
        user_cart_db.paymentSubmit(userID,costomerID,invoiceID,cashAmount,otherPaymentType,otherPaymentNumber,otherpayAmount,branchName,bankname,distance,latitude,longitude);
        ((HomeMainActivity)getActivity()).switchFragment(new HomeFragment());
    }

    /**
     * Static, so it needs no fragment state; it removes the cart data keyed by invoiceID through
     * User_Cart_DB.
     */
    public static void  DeleteCartItem(String invoiceID){
        User_Cart_DB user_cart_db = new User_Cart_DB();
        user_cart_db.deleteCartItem(invoiceID);
    }
}
