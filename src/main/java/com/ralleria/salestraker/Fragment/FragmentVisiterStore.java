/*
 * Lists the stores the logged-in user has visited. When the view is created, it builds a JSON
 * request from the saved user id and a fixed brand id "1", then runs SendingVisitedStores in the
 * background if a network connection exists. On a "success" reply, it builds an adapter over the
 * static VisitedListBean.cartList and shows either the list container or the empty container. With
 * no connection, no request is made and neither container's visibility is changed.
 */
package com.ralleria.salestraker.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralleria.salestraker.Adapter.Adapter_for_visited_store;
import com.ralleria.salestraker.Been.VisitedListBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.R;
import com.ralleria.salestraker.WebserviceA.WE_get_visited_store;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentVisiterStore extends Fragment {
    private ImageView back_button;
    private LinearLayout llRecycler1;
    private RecyclerView otdlist;
    private LinearLayout llRecycler2;
    DialogLoader dialogLoader;
    /**
     * myStoreList and otdlist are both bound to R.id.otdlist, so they refer to the same view.
     */
    RecyclerView myStoreList;
    Adapter_for_visited_store visitedStoreAdapter;
    VisitedListBean visitedListBean = new VisitedListBean();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_visited_store_list, container, false);
        // DialogLoader must exist before init, because init may start SendingVisitedStores, whose
        // onPreExecute shows the loader.
        initView();
        init(view);
        return view;
    }

    /**
     * Binds the views, sets up a vertical list and starts the request when online. An exception
     * from any of this is logged, and the method still goes on to wire the back button.
     */
    public void init(View v) {
        try {
            myStoreList = (RecyclerView) v.findViewById(R.id.otdlist);
            // Declares that content changes do not alter the RecyclerView's own size, so it can
            // skip relayout on item updates.
            myStoreList.setHasFixedSize(true);
            back_button = (ImageView) v.findViewById(R.id.back_button);
            llRecycler1 = (LinearLayout) v.findViewById(R.id.ll_recycler1);
            otdlist = (RecyclerView) v.findViewById(R.id.otdlist);
            llRecycler2 = (LinearLayout) v.findViewById(R.id.ll_recycler2);

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            myStoreList.setLayoutManager(llm);

            try {
                if (Configuration.isInternetConnection(getActivity())) {
                    // The brand id is always the literal "1".
                    String json = toJSon(Configuration.getSharedPrefrenceValue(getActivity(), Constant.USER_ID),"1");
                    new SendingVisitedStores().execute(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }
    private void initView() {
        dialogLoader = new DialogLoader(getActivity());
    }


    /**
     * Returns a two-key object, for example {"userID":"42","brandID":"1"}, or null if a
     * JSONException is caught.
     */
    public static String toJSon(String userID,String brandID) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("userID",userID);
            jsonObj.put("brandID",brandID);
            return jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
    private class SendingVisitedStores extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }


        @Override
        protected String doInBackground(String... params) {
            WE_get_visited_store webService = new WE_get_visited_store();
            String result = webService.sendDetail(getActivity(), params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(final String s) {
            if (s.equalsIgnoreCase("success")) {
                dialogLoader.hideProgressDialog();
                System.out.println("size==>" + VisitedListBean.cartList);
                visitedStoreAdapter = new Adapter_for_visited_store(getActivity(), VisitedListBean.cartList);
                // If the list has items, the adapter is attached, the list container is shown and
                // the empty container is hidden. With zero items, the adapter is never attached
                // and the empty container is shown instead.
                if(visitedStoreAdapter.getItemCount()>0) {
                    myStoreList.setAdapter(visitedStoreAdapter);
                    llRecycler1.setVisibility(View.VISIBLE);
                    llRecycler2.setVisibility(View.GONE);
                }else{
                    llRecycler1.setVisibility(View.GONE);
                    llRecycler2.setVisibility(View.VISIBLE);
                }

            } else {
                // On any reply other than "success", only the loader is hidden, and both
                // containers keep their layout-default visibility.
                dialogLoader.hideProgressDialog();
            }
        }
    }



}
