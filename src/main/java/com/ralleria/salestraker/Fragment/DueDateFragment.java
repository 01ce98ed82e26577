/*
 * Screen for setting a new due date on an invoice. When the view is built it asks the web service
 * for the reason list. The user then picks a reason from a popup, picks a date from a date picker
 * and types a note. Submit sends a JSON body built from the user ID in shared preferences and the
 * invoice ID in the fragment arguments. Both requests run in AsyncTasks that show and hide a
 * progress dialog through the shared DialogLoader, and the reasonID field carries the popup's
 * choice over to submit.
 */
package com.ralleria.salestraker.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralleria.salestraker.R;
import com.ralleria.salestraker.WebserviceA.WE_reasons;
import com.ralleria.salestraker.WebserviceA.WE_submit_due_dates;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DueDateFragment extends Fragment {

    private EditText dueDate;
    private TextView submit;
    private TextView customFont;
    private LinearLayout llOtherPayment;
    private CoordinatorLayout newsCord;
    private Toolbar toolbar;
    private ImageView backButton;
    private Dialog reasonDialog;
    private TextView reason;
    private EditText message;
    /**
     * Empty until a row in the reason popup is tapped, and then holds that row's ID, which submit
     * sends as the reason field.
     */
    String reasonID = "";
    DialogLoader dialogLoader;
    /**
     * The popup builds its rows from this bean's reasonBeans list and reads the picked row's text
     * and ID from it.
     */
    ReasonBean reasonBean = new ReasonBean();


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.duedate_fragment, container, false);
        init(view);
        return view;
    }

    public void init(View view) {
        dialogLoader = new DialogLoader(getActivity());
        newsCord = (CoordinatorLayout) view.findViewById(R.id.news_cord);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        backButton = (ImageView) view.findViewById(R.id.back_button);
        customFont = (TextView) view.findViewById(R.id.custom_font);

        dueDate = (EditText) view.findViewById(R.id.due_date);
        llOtherPayment = (LinearLayout) view.findViewById(R.id.ll_other_payment);
        reason = (TextView) view.findViewById(R.id.reason);
        message = (EditText) view.findViewById(R.id.message);
        submit = (TextView) view.findViewById(R.id.submit);

        // Not focusable, so tapping opens no keyboard and the tap reaches the click listener that
        // shows the date picker.
        dueDate.setFocusable(false);
        try {
            reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reasonPopup();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three checks must pass. The date text is compared literally with the
                // placeholder "Select date", which a successful submit restores. When offline, the
                // inner check fails and nothing happens at all, not even a toast.
                if ((!reason.getText().toString().isEmpty()
                        && !message.getText().toString().isEmpty()
                        && !dueDate.getText().toString().equals("Select date"))) {
                    if (Configuration.isInternetConnection(getActivity())) {
                        String userID = Configuration.getSharedPrefrenceValue(getActivity(), Constant.USER_ID);
                        // The fragment must be created with arguments holding "invoiceID"; with no
                        // argument Bundle, getArguments() returns null and this call throws.
                        String invoiceID = getArguments().getString("invoiceID");
                        String due_date = dueDate.getText().toString();
                        String note = message.getText().toString();

                        String jSonString = toJSon(userID, invoiceID, due_date, reasonID, note);
                        new SendingSubmit().execute(jSonString);
                    }
                } else {
                    Toast.makeText(getActivity(), "All fields are required", Toast.LENGTH_LONG).show();
                }
            }
        });
        dueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // The reason list is requested once, when the view is built, and only if there is a
        // connection; otherwise the popup shows whatever the list already holds.
        try {
            if (Configuration.isInternetConnection(getActivity())) {
                String userID = Configuration.getSharedPrefrenceValue(getActivity(), Constant.USER_ID);
                String jSonString = toJSon(userID);
                new SendingReasons().execute(jSonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a one-field body such as {"userID":"7"}. A null userID makes JSONObject.put drop the
     * key, giving {}, and a JSONException leaves the result null.
     */
    public static String toJSon(String userID) {
        String jSonString = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jSonString = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jSonString;
    }


    /**
     * Builds the submit body with keys userID, invoiceID, due_date, reason and note. The reason
     * value is the picked reason's ID, not its text. Any null argument drops that key from the
     * JSON.
     */
    public static String toJSon(String userID, String invoiceID, String due_date, String reason, String note) {
        String jSonString = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("invoiceID", invoiceID);
            jsonObj.put("due_date", due_date);
            jsonObj.put("reason", reason);
            jsonObj.put("note", note);
            jSonString = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jSonString;
    }

    /**
     * DatePicker months are zero-based, hence the +1, and no zero padding is added, so day 5 with
     * monthOfYear 2 gives "5-3-" followed by the year.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            dueDate.setText(String.valueOf(dayOfMonth) + "-"
                    + String.valueOf(monthOfYear + 1) + "-"
                    + String.valueOf(year));

        }
    };

    /**
     * Opens the picker on today's date: Calendar.MONTH is zero-based just like the picker's month,
     * and setCallBack routes the chosen date to ondate.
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
        date.show(getActivity().getFragmentManager(), "Date Picker");
    }

    private void reasonPopup() {
        // A new translucent, title-less dialog is built on every tap, so its list reflects the
        // reason list as it stands at that moment.
        reasonDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        reasonDialog.setContentView(R.layout.popuplocation);
        ArrayList<String> name = new ArrayList<String>();
        // Copies the reason texts in list order, so each row position equals the index into
        // reasonBeans that the click handler uses.
        for (int i = 0; i < reasonBean.reasonBeans.size(); i++) {
            name.add(reasonBean.reasonBeans.get(i).getReason());
        }
        ListView listview = (ListView) reasonDialog.findViewById(R.id.location_list);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, name);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                // The shown text and reasonID are taken from the same index, so the label always
                // matches the ID that will be sent.
                reason.setText(reasonBean.reasonBeans.get(position).getReason());
                reasonDialog.dismiss();
                reasonID = reasonBean.reasonBeans.get(position).getReasonID();
            }
        });
        reasonDialog.show();
    }

    private class SendingSubmit extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_submit_due_dates webService = new WE_submit_due_dates();
            // Runs on the background thread; the returned string goes to onPostExecute on the UI
            // thread.
            final String result = webService.sendDetail(getActivity(), params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            dialogLoader.hideProgressDialog();
            // Only a result equal to "success", ignoring case, shows a toast and clears the note
            // and date. The reason text and reasonID are kept for the next submit. Any other
            // result only hides the progress dialog.
            if (s.equalsIgnoreCase("success")) {
                Toast.makeText(getActivity(), "Successfully submitted", Toast.LENGTH_LONG).show();
                message.setText("");
                dueDate.setText("Select date");
            }
        }
    }

    private class SendingReasons extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_reasons webService = new WE_reasons();
            final String result = webService.sendDetail(getActivity(), params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // Hides the progress dialog once the reason request returns, whatever the result.
            dialogLoader.hideProgressDialog();
        }
    }
}
