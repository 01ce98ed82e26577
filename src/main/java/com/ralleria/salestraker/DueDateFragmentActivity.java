/*
 * Collects a new due date, a reason and a note for one invoice and posts them to the due-date
 * service. On creation it wires the views and, when online, fetches the reason list. reasonPopup
 * later reads that list from reasonBean to fill a dialog, and picking an entry sets the shown
 * reason and reasonID. The date field opens a DatePickerFragment preset to today, and ondate
 * writes the pick as day-month-year. Submit checks the fields, reads the invoice ID from the
 * launching intent's "invoiceID" extra and sends everything through SendingSubmit, which resets
 * the note and date on success.
 */
package com.ralleria.salestraker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Been.ReasonBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.Fragment.DatePickerFragment;
import com.ralleria.salestraker.WebserviceA.WE_reasons;
import com.ralleria.salestraker.WebserviceA.WE_submit_due_dates;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DueDateFragmentActivity extends AppCompatActivity{

    private ImageView backButton;
    private TextView customFont;
    private LinearLayout llOtherPayment;
    private TextView reason;
    private EditText message;
    private TextView submit;
    DialogLoader dialogLoader;
    private CoordinatorLayout newsCord;
    private EditText dueDate;
    private Toolbar toolbar;
    private Dialog reasonDialog;
    /**
     * Server ID of the picked reason. It stays empty until a popup item is chosen and is what goes
     * out as "reason", not the shown text.
     */
    String reasonID="";

    /**
     * reasonBeans is read each time the popup opens, so the dialog lists whatever the bean holds
     * at that moment.
     */
    ReasonBean reasonBean = new ReasonBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_due_date_fragment);
        init();
    }

    public void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        dialogLoader = new DialogLoader(this);
        newsCord = (CoordinatorLayout) findViewById(R.id.news_cord);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.back_button);
        customFont = (TextView) findViewById(R.id.custom_font);
        dueDate = (EditText) findViewById(R.id.due_date);
        llOtherPayment = (LinearLayout) findViewById(R.id.ll_other_payment);
        reason = (TextView) findViewById(R.id.reason);
        message = (EditText) findViewById(R.id.message);
        submit = (TextView) findViewById(R.id.submit);

        // Not focusable, so a tap fires the click listener and opens the picker instead of the
        // keyboard; the text only changes through ondate or the reset after a submit.
        dueDate.setFocusable(false);

        try {
            reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reasonPopup();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DueDateFragmentActivity.this.onBackPressed();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason, the note and a picked due date (not the "Select date" placeholder)
                // are required. When offline, nothing is sent and no message appears.
                if (!reason.getText().toString().isEmpty()&&!message.getText().toString().isEmpty()
                  &&!dueDate.getText().toString().equals("Select date")){
                    if (Configuration.isInternetConnection(DueDateFragmentActivity.this)) {
                        String userID = Configuration.getSharedPrefrenceValue(DueDateFragmentActivity.this, Constant.USER_ID);
                        // The invoice ID comes from the intent that started this activity;
                        // getStringExtra gives null when the extra is absent.
                        String invoiceId=getIntent().getStringExtra("invoiceID");
                        String duedate = dueDate.getText().toString();
                        String note = message.getText().toString();
                        // reasonID, not the displayed reason text, is placed in the request.
                        String json = toJSon(userID, invoiceId, duedate, reasonID, note);
                        new SendingSubmit().execute(json);
                    }
                }else {
                    Toast.makeText(DueDateFragmentActivity.this,"All fields are required",Toast.LENGTH_LONG).show();
                }
            }
        });
        dueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        try {
            // Reasons are fetched once per creation. When offline, nothing is fetched and no
            // message is shown.
            if (Configuration.isInternetConnection(this)) {
                String userID = Configuration.getSharedPrefrenceValue(this, Constant.USER_ID);
                String json = toJSon(userID);
                new SendingReasons().execute(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds {"userID": ...} for the reason request; it returns null if a JSONException is thrown.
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
     * All five values go in as strings under fixed keys. The due date is the unpadded
     * day-month-year text from the field.
     */
    public static String toJSon(String userID, String invoiceID, String due_date,String reason,String note) {
        String json = null;
        try {

            // Create JSONObject here
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("invoiceID", invoiceID);
            jsonObj.put("due_date", due_date);
            jsonObj.put("reason", reason);
            jsonObj.put("note", note);

            json = jsonObj.toString();

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;

    }
    /**
     * DatePicker months are zero-based, hence the +1: day 5 with monthOfYear 2 becomes "5-3-"
     * followed by the year. Neither part is zero-padded.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dueDate.setText(String.valueOf(dayOfMonth) + "-"
                    + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year));
        }
    };
    /**
     * The arguments carry today's year, zero-based month and day for the fragment to preset. The
     * fragment is shown through the framework FragmentManager, not the support one.
     */
    private void showDatePicker() {

        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);
        date.show(getFragmentManager(), "Date Picker");
    }

    /**
     * Builds a new full-screen translucent dialog on every tap. List positions match reasonBeans
     * indexes, so a click at position p reads entry p for both the text and the ID.
     */
    private void reasonPopup() {
        reasonDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        reasonDialog.setContentView(R.layout.popuplocation);
        ArrayList<String> name = new ArrayList<String>();
        for (int i = 0; i < reasonBean.reasonBeans.size(); i++) {

            name.add(reasonBean.reasonBeans.get(i).getReason());

        }

        ListView listview = (ListView) reasonDialog.findViewById(R.id.location_list);
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, name);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                reason.setText(reasonBean.reasonBeans.get(position).getReason());
                reasonDialog.dismiss();
                reasonID= reasonBean.reasonBeans.get(position).getReasonID();
            }
        });

        reasonDialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The toolbar up arrow acts as the back button; other items fall through to the default
     * handling.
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
     * Fetches the reasons for the popup; the returned string only reports status.
     */
    private class SendingReasons extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {


            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_reasons webService = new WE_reasons();

            String result = webService.sendDetail(DueDateFragmentActivity.this, params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            // Both outcomes only hide the loader. The reason list is read later from reasonBean
            // when the popup opens.
            if (s.equalsIgnoreCase("success")) {
                dialogLoader.hideProgressDialog();

            } else {
                dialogLoader.hideProgressDialog();
            }
        }

    }
    /**
     * Posts the due-date change. On success it clears the note and puts the "Select date"
     * placeholder back, so submit is refused until a new date is picked. The reason text and
     * reasonID are kept.
     */
    private class SendingSubmit extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {


            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_submit_due_dates webService = new WE_submit_due_dates();

            String result = webService.sendDetail(DueDateFragmentActivity.this, params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            // A reply other than "success" only hides the loader, with no message to the user.
            if (s.equalsIgnoreCase("success")) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(DueDateFragmentActivity.this,"Successfully submitted",Toast.LENGTH_LONG).show();
                message.setText("");
                dueDate.setText("Select date");


            } else {
                dialogLoader.hideProgressDialog();
            }

        }

    }

}
