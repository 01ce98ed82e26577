/*
 * Lists the stores the logged-in user has visited. On create it wires the back button and, only
 * when a connection exists, posts the user ID with brand ID "1" to a web service in the
 * background. On a "success" reply it builds an adapter over visitedListBean.cartList and shows
 * either the list layout or the empty layout, depending on the adapter's item count.
 */
package com.ralleria.salestraker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralleria.salestraker.Adapter.Adapter_for_visited_store;
import com.ralleria.salestraker.Been.VisitedListBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.WebserviceA.WE_get_visited_store;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentVisiterStoreActivity extends AppCompatActivity {
DialogLoader dialogLoader;
    RecyclerView myStoreList;
    VisitedListBean visitedListBean = new VisitedListBean();
    Adapter_for_visited_store visitedStoreAdapter;
    private RecyclerView otdlist;
    private LinearLayout llRecycler1;
    private LinearLayout llRecycler2;
    private ImageView back_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_visiter_store);
        init();
    }
    public void init(){
        try {
        dialogLoader = new DialogLoader(this);
        // myStoreList and otdlist both look up R.id.otdlist, so they refer to the same
        // RecyclerView.
        myStoreList = (RecyclerView)findViewById(R.id.otdlist);
        myStoreList.setHasFixedSize(true);
            back_button = (ImageView) findViewById(R.id.back_button);
    llRecycler1 = (LinearLayout) findViewById(R.id.ll_recycler1);
    otdlist = (RecyclerView) findViewById(R.id.otdlist);
    llRecycler2 = (LinearLayout) findViewById(R.id.ll_recycler2);
    // Runs last because it sets the layout manager on myStoreList, which must already be found.
    initView();
        }catch (Exception e){
            e.printStackTrace();
        }
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
    private void initView() {
        try {
            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            myStoreList.setLayoutManager(llm);
             // Offline, no request is sent and neither layout is toggled, so the screen keeps the
             // visibility set in its XML.
             if (Configuration.isInternetConnection(getApplicationContext())) {
                 String userId= Configuration.getSharedPrefrenceValue(getApplicationContext(),Constant.USER_ID);
                 // The brand ID is fixed at "1"; only the user ID comes from shared preferences.
                 String jsonData = toJSon(userId,"1");
                 new SendingVisitedStores().execute(jsonData);
                 }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static String toJSon(String userID,String brandID) {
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
    private class SendingVisitedStores extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            WE_get_visited_store webService = new WE_get_visited_store();
            String result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The match ignores case; any other reply only hides the loader.
            if (result.equalsIgnoreCase("success")) {
                dialogLoader.hideProgressDialog();
                System.out.println("size==>" + visitedListBean.cartList);
                visitedStoreAdapter = new Adapter_for_visited_store(FragmentVisiterStoreActivity.this, visitedListBean.cartList);
                int count=visitedStoreAdapter.getItemCount();

                // The adapter is attached only when it has items; otherwise ll_recycler2 is shown
                // in place of the list.
                if (count>0) {
                    myStoreList.setAdapter(visitedStoreAdapter);
                    llRecycler1.setVisibility(View.VISIBLE);
                    llRecycler2.setVisibility(View.GONE);


                }
                else {
                    llRecycler1.setVisibility(View.GONE);
                    llRecycler2.setVisibility(View.VISIBLE);
                }

            } else {
                dialogLoader.hideProgressDialog();
            }

        }
    }
}
