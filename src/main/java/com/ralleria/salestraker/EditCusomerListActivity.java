/*
 * Runs a screen with two states: a list of the user's customers fetched from the server, and an
 * edit form that replaces that list. onCreate binds the views, then starts SendingCustomers, which
 * fills shownList and the list rows in the same order, so a tapped position maps straight to its
 * customer. openEditForm copies that customer into the form and keeps its ID. save validates the
 * input, builds JSON with toJSon and runs SendingEdit. A successful edit closes the form and runs
 * the load again. The visibility of the list, the empty text, the hint and the form decides which
 * state is on screen.
 */
package com.ralleria.salestraker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Been.CustomerAllocatedBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.WebserviceA.WE_all_customer;
import com.ralleria.salestraker.WebserviceA.WE_edit_user_profile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's customers; tapping one opens the edit form in place of the list. A saved edit
 * reloads the list so it shows the change.
 */
public class EditCusomerListActivity extends AppCompatActivity {
    private ListView customerList;
    private TextView noCustomer;
    private TextView editHint;
    private ScrollView editForm;
    private TextView editTitle;
    private EditText editName;
    private EditText editStoreName;
    private EditText editPhone;
    private EditText editEmail;
    private EditText editAddress;
    private Button editSave;
    private Button editCancel;
    DialogLoader dialogLoader;
    /**
     * The rows shown, in list order; set from CustomerAllocatedBean.cartList on each load.
     */
    List<CustomerAllocatedBean> shownList = new ArrayList<CustomerAllocatedBean>();
    /**
     * This is the server ID of the customer last opened in the form. save sends it, and it changes
     * only when another row is opened.
     */
    String customerID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer_list);
        // The views and the dialog loader must exist before loadCustomers runs, because its task
        // shows the loader and fills the list.
        initView();
        loadCustomers();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_black);
        getSupportActionBar().setTitle(R.string.screen_title_edit_customer);

        customerList = (ListView) findViewById(R.id.customer_list);
        noCustomer = (TextView) findViewById(R.id.no_customer);
        editHint = (TextView) findViewById(R.id.edit_hint);
        editForm = (ScrollView) findViewById(R.id.edit_form);
        editTitle = (TextView) findViewById(R.id.edit_title);
        editName = (EditText) findViewById(R.id.edit_name);
        editStoreName = (EditText) findViewById(R.id.edit_store_name);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editEmail = (EditText) findViewById(R.id.edit_email);
        editAddress = (EditText) findViewById(R.id.edit_address);
        editSave = (Button) findViewById(R.id.edit_save);
        editCancel = (Button) findViewById(R.id.edit_cancel);
        dialogLoader = new DialogLoader(this);

        customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up because a successful load builds the adapter rows from
                // shownList in that list's own order.
                openEditForm(shownList.get(position));
            }
        });
        editSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        editCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeEditForm();
            }
        });
    }

    private void loadCustomers() {
        if (Configuration.isInternetConnection(getApplicationContext())) {
            String userID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
            // An empty key lists all the user's customers.
            new SendingCustomers().execute(CustomerListActivity.toJSonAll(userID, ""));
        } else {
            // When offline, no request is made and nothing retries it on its own; the snackbar is
            // the only feedback.
            showMessage(Constant.NO_INTERNET_MSG);
        }
    }

    /**
     * Fills the form from the row; the rows carry no email, so that field starts empty.
     */
    private void openEditForm(CustomerAllocatedBean customer) {
        customerID = customer.getCustomerID();
        // For example, a customer code of C001 gives the heading text followed by ": C001".
        editTitle.setText(getString(R.string.screen_edit_form_title) + ": " + customer.getCustomer_code());
        editName.setText(customer.getName());
        editStoreName.setText(customer.getStore_name());
        editPhone.setText(customer.getPhone());
        // The form has no stored email to show, so an email left blank is sent as an empty string.
        editEmail.setText("");
        editAddress.setText(customer.getAddress());
        // Hiding the hint, the list and the empty text together leaves the form as the only
        // content; closeEditForm brings them back.
        editHint.setVisibility(View.GONE);
        customerList.setVisibility(View.GONE);
        noCustomer.setVisibility(View.GONE);
        editForm.setVisibility(View.VISIBLE);
    }

    private void closeEditForm() {
        // The fields are not cleared here, because the next openEditForm overwrites every one of
        // them.
        editForm.setVisibility(View.GONE);
        editHint.setVisibility(View.VISIBLE);
        showList();
    }

    private void showList() {
        // With no rows, the empty text replaces the list, so exactly one of the two is visible.
        boolean empty = shownList.isEmpty();
        customerList.setVisibility(empty ? View.GONE : View.VISIBLE);
        noCustomer.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void save() {
        String name = editName.getText().toString().trim();
        String storeName = editStoreName.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        // missingField gets the trimmed name, store name and phone. A non-null result is a message
        // to show, and in that case nothing is sent. Email and address are not checked, so either
        // may go out empty.
        String missing = CreateCustomerTextActivity.missingField(this, name, storeName, phone);
        if (missing != null) {
            showMessage(missing);
        } else {
            String userID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
            // customerID comes from the row last opened. The Save button can only be reached while
            // the form that openEditForm made visible is on screen.
            String json = toJSon(userID, customerID, name, storeName, phone,
                    editEmail.getText().toString().trim(), editAddress.getText().toString().trim());
            new SendingEdit().execute(json);
        }
    }

    private void showMessage(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Turns one edit into a JSON object string with the keys userID, customerID, name, store_name,
     * phone, email and address, for example "userID":"7","customerID":"12","name":"Asha" and so
     * on. It returns null if building the object throws.
     */
    public static String toJSon(String userID, String customerID, String name, String storeName, String phone,
                                String email, String address) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("customerID", customerID);
            jsonObj.put("name", name);
            jsonObj.put("store_name", storeName);
            jsonObj.put("phone", phone);
            jsonObj.put("email", email);
            jsonObj.put("address", address);
            return jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Back closes an open edit form first, then the screen.
     */
    @Override
    public void onBackPressed() {
        if (editForm.getVisibility() == View.VISIBLE) {
            closeEditForm();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            // Sending the toolbar arrow through onBackPressed makes it close an open form first,
            // just as the Back key does.
            onBackPressed();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Loads the user's customers (WE_all_customer fills CustomerAllocatedBean.cartList) and lists
     * them one row each: name, store and code, phone.
     */
    private class SendingCustomers extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_all_customer allCustomer = new WE_all_customer();
            // This runs off the main thread. Only the status string reaches onPostExecute; the
            // rows themselves come back through CustomerAllocatedBean.cartList.
            return allCustomer.sendDetail(getApplicationContext(), params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            dialogLoader.hideProgressDialog();
            if ("success".equalsIgnoreCase(s)) {
                // shownList takes the same list object as cartList, not a copy. A null list
                // becomes an empty one, so showList and item taps still work.
                shownList = CustomerAllocatedBean.cartList != null
                        ? CustomerAllocatedBean.cartList : new ArrayList<CustomerAllocatedBean>();
                List<String> rows = new ArrayList<String>();
                for (CustomerAllocatedBean customer : shownList) {
                    // Each row has three lines, for example "Asha\nCorner Store (C001)\n555-0100",
                    // shown in the system's single text view layout.
                    rows.add(customer.getName() + "\n" + customer.getStore_name() + " (" + customer.getCustomer_code()
                            + ")\n" + customer.getPhone());
                }
                customerList.setAdapter(new ArrayAdapter<String>(EditCusomerListActivity.this,
                        android.R.layout.simple_list_item_1, rows));
            } else {
                // Any status other than success empties the list data, so showList shows the empty
                // text.
                shownList = new ArrayList<CustomerAllocatedBean>();
                Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
            }
            // If the form is open, the list stays hidden; closeEditForm calls showList when the
            // form closes.
            if (editForm.getVisibility() != View.VISIBLE) {
                showList();
            }
        }
    }

    /**
     * Sends the edited fields through WE_edit_user_profile; success closes the form and reloads
     * the list.
     */
    private class SendingEdit extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_edit_user_profile editCustomer = new WE_edit_user_profile();
            return editCustomer.sendDetail(getApplicationContext(), params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            dialogLoader.hideProgressDialog();
            if ("success".equalsIgnoreCase(s)) {
                Toast.makeText(getApplicationContext(), R.string.screen_msg_customer_updated, Toast.LENGTH_LONG).show();
                // Closing the form first matters because the reload's onPostExecute calls showList
                // only while the form is hidden.
                closeEditForm();
                loadCustomers();
            } else if ("failure".equalsIgnoreCase(s)) {
                // "failure" is replaced by a generic retry text. Any other status string, such as
                // a server message, is shown as it is.
                showMessage(getString(R.string.screen_msg_try_again));
            } else {
                showMessage(s);
            }
        }
    }
}
