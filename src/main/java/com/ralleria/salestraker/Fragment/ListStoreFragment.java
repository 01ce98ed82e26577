/*
 * Shows the stores allocated to the logged-in user in a RecyclerView, taking them either from the
 * server or from the local database. When the device is online, the user ID from shared
 * preferences is wrapped in JSON and sent by the SendingStores task. On a "success" reply, the
 * list the web service left in GetAllocatedStore.cartList is displayed and copied into
 * User_Cart_DB. Offline, the rows saved by an earlier fetch are read back from User_Cart_DB
 * instead. Either way, ll_recycler1 is shown when there are rows and ll_recycler2 when there are
 * none.
 */
package com.ralleria.salestraker.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralleria.salestraker.Adapter.AdapterForStoreList;
import com.ralleria.salestraker.Been.GetAllocatedStore;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.R;
import com.ralleria.salestraker.WebserviceA.WE_get_allocated_stores;
import com.ralleria.salestraker.databases.User_Cart_DB;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ListStoreFragment extends Fragment {

    RecyclerView myStoreList;
    /**
     * Container holding the store list; it is made visible only when at least one row is loaded.
     */
    private LinearLayout llRecycler1;
    private RecyclerView otdlist;
    /**
     * Alternate container shown in place of the list when no rows are loaded.
     */
    private LinearLayout llRecycler2;
    AdapterForStoreList storeAdapter;
    GetAllocatedStore getAllocatedStore = new GetAllocatedStore();
    DialogLoader dialogLoader;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_list_store, container, false);
        // initView must run before init, because init may start SendingStores, whose onPreExecute
        // shows the loader created here.
        initView();
        init(view);
        return view;
    }

    public void init(View view)
    {
       try
       {
           myStoreList=(RecyclerView) view.findViewById(R.id.otdlist);
           myStoreList.setHasFixedSize(true);
           llRecycler1=(LinearLayout)view.findViewById(R.id.ll_recycler1);
           // This binds the same R.id.otdlist view as myStoreList; only myStoreList gets the
           // layout manager and the adapter.
           otdlist=(RecyclerView)view.findViewById(R.id.otdlist);
           llRecycler2=(LinearLayout)view.findViewById(R.id.ll_recycler2);
           LinearLayoutManager llm = new LinearLayoutManager(getActivity());
           llm.setOrientation(LinearLayoutManager.VERTICAL);
           myStoreList.setLayoutManager(llm);
           try {
               // Network state picks the data source: online fetches from the server, offline
               // falls back to the rows stored by the last successful fetch.
               if (Configuration.isInternetConnection(getActivity())) {
                   String userId = Configuration.getSharedPrefrenceValue(getActivity(), Constant.USER_ID);
                   String json = ListStoreFragment.toJSon(userId);
                   new SendingStores().execute(json);
               } else {
                   getStroList();
               }
           }
           catch (Exception e)
           {
               e.printStackTrace();
           }
       }
       catch (Exception e)
       {
           e.printStackTrace();
        }
    }
    private void initView() {
        dialogLoader = new DialogLoader(getActivity());
    }


    private class SendingStores extends AsyncTask<String,String ,String>
    {

        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();

        }

        @Override
        protected String doInBackground(String... strings) {
            WE_get_allocated_stores webService=new WE_get_allocated_stores();
            // Runs off the main thread, and the returned status string is passed to onPostExecute,
            // which compares it with "success" ignoring case.
            String result=webService.sendDetail(getActivity(),strings[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            if(s.equalsIgnoreCase("success"))
            {
                dialogLoader.hideProgressDialog();
                System.out.println("size==>"+getAllocatedStore.cartList);
                // cartList is the static list WE_get_allocated_stores has just filled.
                storeAdapter = new AdapterForStoreList(getActivity(), getAllocatedStore.cartList);
                // An empty server list shows the empty container and leaves the previously stored
                // rows in the database, because the clear only runs in the non-empty branch.
                if (storeAdapter.getItemCount() > 0)
                {
                    myStoreList.setAdapter(storeAdapter);
                    llRecycler1.setVisibility(View.VISIBLE);
                    llRecycler2.setVisibility(View.GONE);
                    // The clear runs before the add, so the table is emptied first and then filled
                    // with this fetch's rows.
                    CheckIsStoreListClear();
                    AddCartItem(getAllocatedStore.cartList);
                }
                else
                {
                    llRecycler1.setVisibility(View.GONE);
                    llRecycler2.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Any other reply only dismisses the loader, and the views keep whatever state
                // they had.
                dialogLoader.hideProgressDialog();
            }

        }
    }


    /**
     * Builds the request body, for example user ID "42" becomes {"userID":"42"}; a null ID leaves
     * the key out and gives "{}", and a JSONException makes it return null.
     */
    public static String toJSon(String userID) {

        String json = null;
        try {

            JSONObject jsonObj = new JSONObject();
                jsonObj.put("userID", userID);
            json = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    // Add Items in cart list
    public static void AddCartItem(List<GetAllocatedStore> cartList)
    {
        // Each call creates its own User_Cart_DB, and the fragment keeps no database instance
        // between calls.
        User_Cart_DB user_cart_db=new User_Cart_DB();
        user_cart_db.addAllocatedCustomerItem(cartList);
    }

    // Clear the stored store list
    public static void CheckIsStoreListClear()
    {
        User_Cart_DB user_cart_db=new User_Cart_DB();
        user_cart_db.clearCartCustomer();
    }

    public void getStroList()
    {
        User_Cart_DB user_cart_db=new User_Cart_DB();
        // The offline path reads the rows written by an earlier online fetch and applies the same
        // visibility rules as the online path.
        List<GetAllocatedStore> rows = user_cart_db.getCartItems();
        storeAdapter = new AdapterForStoreList(getActivity(),rows);
        if (storeAdapter.getItemCount() > 0)
        {
            myStoreList.setAdapter(storeAdapter);
            llRecycler1.setVisibility(View.VISIBLE);
            llRecycler2.setVisibility(View.GONE);
            // Same clear-then-add as the online path, writing back the rows just read.
            CheckIsStoreListClear();
            AddCartItem(rows);
        }
        else
        {
            llRecycler1.setVisibility(View.GONE);
            llRecycler2.setVisibility(View.VISIBLE);
        }
    }
}
