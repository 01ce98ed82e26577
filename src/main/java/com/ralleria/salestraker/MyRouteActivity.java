/*
 * Fetches the user's sales routes once, when the screen is created, and lists them in a vertical
 * RecyclerView. initView sets up the toolbar and the list. Then, if the device is online, it sends
 * toJSon's request through SendingRoutes. SendingRoutes' onPostExecute builds AdapterForMyroute
 * over the shared route list and switches between the list and the empty text. Nothing reloads the
 * routes later, so reopening the screen is the only way to refresh them.
 */
package com.ralleria.salestraker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Adapter.AdapterForMyroute;
import com.ralleria.salestraker.Been.SalesRouteBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.WebserviceA.WE_salesman_routes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's sales routes with their customer counts. A tap on a route opens
 * RootwiseCustomerActivity with the route's position in SalesRouteBean.salesRouteBeans.
 */
public class MyRouteActivity extends AppCompatActivity {
    private RecyclerView routeList;
    private TextView noRoute;
    AdapterForMyroute adapterForMyroute;
    /**
     * This is used only to reach salesRouteBeans, the route list that the request fills.
     */
    SalesRouteBean salesRouteBean = new SalesRouteBean();
    DialogLoader dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_route);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_black);
        getSupportActionBar().setTitle(R.string.screen_title_my_route);

        routeList = (RecyclerView) findViewById(R.id.route_list);
        noRoute = (TextView) findViewById(R.id.no_route);
        // It is created before the request so that the task's onPreExecute can show it.
        dialogLoader = new DialogLoader(this);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // RecyclerView lays out no rows until it has a layout manager, so this must be set before
        // the adapter arrives.
        routeList.setLayoutManager(llm);

        if (Configuration.isInternetConnection(getApplicationContext())) {
            String userID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
            // The brand ID is fixed at "1", as on the dashboard.
            String json = toJSon(userID, "1");
            new SendingRoutes().execute(json);
        } else {
            // When offline, no request is sent and this code changes the visibility of neither the
            // list nor the empty text.
            Snackbar.make(findViewById(android.R.id.content), Constant.NO_INTERNET_MSG, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the request body, for example "userID":"7","brandID":"1" inside a JSON object. It
     * returns null if building the object throws.
     */
    public static String toJSon(String userID, String brandID) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("brandID", brandID);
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
            // The toolbar arrow behaves like the Back key, which finishes the screen.
            onBackPressed();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Loads the routes into SalesRouteBean.salesRouteBeans and lists them; no route shows the
     * empty text.
     */
    private class SendingRoutes extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_salesman_routes salesmanRoutes = new WE_salesman_routes();
            // This runs off the main thread, and only the status string reaches onPostExecute.
            return salesmanRoutes.sendDetail(getApplicationContext(), params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            dialogLoader.hideProgressDialog();
            if ("success".equalsIgnoreCase(s)) {
                // The adapter holds the same list RootwiseCustomerActivity indexes by position.
                adapterForMyroute = new AdapterForMyroute(MyRouteActivity.this, salesRouteBean.salesRouteBeans);
                routeList.setAdapter(adapterForMyroute);
                // Visibility follows the adapter's count: zero routes show only the empty text,
                // and any other count shows only the list.
                boolean empty = adapterForMyroute.getItemCount() == 0;
                routeList.setVisibility(empty ? View.GONE : View.VISIBLE);
                noRoute.setVisibility(empty ? View.VISIBLE : View.GONE);
            } else {
                // Any status other than success counts as no data, so the screen shows the empty
                // text and a toast.
                routeList.setVisibility(View.GONE);
                noRoute.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
            }
        }
    }
}
