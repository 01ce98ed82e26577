/*
 * Lists the customers on one sales route. On creation it takes the route ID from
 * sales.salesRouteBeans at the index passed as the "position" extra. It then posts the user ID,
 * route ID and brand ID "1" through WE_route_wise_customer. On a "success" result it binds
 * AdapterRootwiseCustomer to customerAllocatedBean.cartList in a vertical RecyclerView; otherwise
 * it toasts "Data Not Found". A map button opens MapsActivity, and each resume posts the stored
 * latitude and longitude through WE_update_location when online and Constant.ATT_STATUS is "1".
 */
package com.ralleria.salestraker;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Adapter.AdapterRootwiseCustomer;
import com.ralleria.salestraker.Been.CustomerAllocatedBean;
import com.ralleria.salestraker.Been.SalesRouteBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.WebserviceA.WE_route_wise_customer;
import com.ralleria.salestraker.WebserviceA.WE_update_location;

import org.json.JSONException;
import org.json.JSONObject;

public class RootwiseCustomerActivity extends AppCompatActivity {
    private RecyclerView downloadPageRecyclerview;
    private LinearLayout nodate;
    AdapterRootwiseCustomer customerAdapter;
    /**
     * The adapter is built from this bean's cartList after the route request succeeds; nothing in
     * this activity adds to that list.
     */
    CustomerAllocatedBean customerAllocatedBean = new CustomerAllocatedBean();
    DialogLoader dialogLoader;
    /**
     * Source of the route list that is indexed by the "position" extra in initView.
     */
    SalesRouteBean sales = new SalesRouteBean();
    Button map;
    private TextView customFont;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rootwise_customer);
        initView();
        startService(new Intent(this, MyService2.class));
    }

    private void initView() {
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_black);
        Toolbar tittle = (Toolbar) findViewById(R.id.toolbar);

        customFont = (TextView) findViewById(R.id.custom_font);

        map = (Button) findViewById(R.id.map);
        downloadPageRecyclerview = (RecyclerView) findViewById(R.id.download_page_recyclerview);
        nodate = (LinearLayout) findViewById(R.id.nodate);
        dialogLoader = new DialogLoader(this);

        // setHasFixedSize tells RecyclerView that item changes will not resize the view itself,
        // which lets it skip a full layout pass.
        downloadPageRecyclerview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        downloadPageRecyclerview.setLayoutManager(llm);
        try {

            if (Configuration.isInternetConnection(getApplicationContext())) {
                String user_id = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                // The position extra defaults to 0 when absent; an index outside salesRouteBeans
                // throws inside the try, so no request starts and the trace is only printed.
                String route_id = sales.salesRouteBeans.get(getIntent().getIntExtra("position",0)).getRouteID();
                // For user 42 on route 7, the body is a JSON object with userID "42", routeID "7"
                // and brandID "1".
                String json = RootwiseCustomerActivity.toJSon(user_id,route_id , "1");
                new SendingRouteCustomers().execute(json);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RootwiseCustomerActivity.this, MapsActivity.class);
                startActivity(intent);
            }
        });


    }
    /**
     * On a JSONException the trace is printed and null is returned.
     */
    public static String toJSon(String userID, String routeID,String brandID) {

        String jsonStr = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("routeID", routeID);
            jsonObj.put("brandID", brandID);
            jsonStr = jsonObj.toString();

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return jsonStr;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * The up arrow (android.R.id.home) goes through onBackPressed, so the toolbar and the back key
     * close the screen the same way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;

    }

    /**
     * Loads the route's customers; the loader is shown before the request and hidden in both
     * branches of onPostExecute.
     */
    private class SendingRouteCustomers extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            WE_route_wise_customer webService = new WE_route_wise_customer();

            String result = webService.sendDetail(getApplicationContext(), params[0]);

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The match ignores case; any other non-null result, including error text, gets
                // the toast instead of a list.
                if (s.equalsIgnoreCase("success")) {

                    dialogLoader.hideProgressDialog();

                    // A new adapter is made for each successful response, built with the
                    // application context rather than the activity.
                    customerAdapter = new AdapterRootwiseCustomer(getApplicationContext(), customerAllocatedBean.cartList);   //create adapter
                    downloadPageRecyclerview.setAdapter(customerAdapter);  // set adapter to recycleview

                } else {
                    dialogLoader.hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }
    /**
     * Also runs right after onCreate, so a location post can start alongside the route request.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(Configuration.isInternetConnection(getApplication()))
        {
            String user_id = Configuration.getSharedPrefrenceValue(getApplication(), Constant.USER_ID);

            String status = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ATT_STATUS);
            System.out.println("status-=====>"+status);
            if(status.equalsIgnoreCase("1"))
            {
                String latitude = Configuration.getSharedPrefrenceValue(RootwiseCustomerActivity.this, Constant.LATITUDE);
                String longitude = Configuration.getSharedPrefrenceValue(RootwiseCustomerActivity.this, Constant.LONGITUDE);
                // toJSon1 has the same three String parameters as toJSon, so it cannot be an
                // overload and needs its own name.
                String json = RootwiseCustomerActivity.toJSon1(user_id,latitude, longitude);
                new UpdateLatlog().execute(json);
            }
        }


    }
    public static String toJSon1(String user_id ,String latitude,String longitude) {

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
     * Location post: the body goes to WE_update_location off the main thread, with no loader
     * shown.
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
