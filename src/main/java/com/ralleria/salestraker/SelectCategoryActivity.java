/*
 * Lets a user pick a customer and one or more product categories, then asks a web service for the
 * matching products and opens CreateOrderActivity when it reports success. On creation it requests
 * categories for the stored user with brand "1". On every resume it may send the stored latitude
 * and longitude. Two dialogs share the popup field: one lists customers and saves the tapped
 * customer's ID in preferences, the other shows a searchable checkbox list whose ticks add and
 * remove entries in the shared Constant.selectedItemBeans and Constant.selectedProducts
 * collections. The continue button reads those collections, and each network call runs in an
 * AsyncTask whose result string is compared with "success".
 */
package com.ralleria.salestraker;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Adapter.AdapterForCustomerList;
import com.ralleria.salestraker.Been.CategoryBean;
import com.ralleria.salestraker.Been.CustomerListBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.WebserviceA.WE_get_products;
import com.ralleria.salestraker.WebserviceA.WE_product_category;
import com.ralleria.salestraker.WebserviceA.WE_update_location;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCategoryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView selectCustomer,selectProduct;
    private Button continueButton;
   /**
    * Set from the customer row the user taps, and saved to preferences under Constant.CUSTOMER_ID
    * at the same moment.
    */
   private String customerID = "";
    /**
     * Reassigned by customerPopup and categoryPopup; the handlers inside each dialog dismiss
     * through this field, not through a local reference.
     */
    private Dialog popup;
    CustomerListBean customerListBean =new CustomerListBean();
    CategoryBean categoryBean =new CategoryBean();
    private SimpleItemRecyclerViewAdapter mAdapter;
    private List<QuizObject> allCategories;
    private List<QuizObject> filteredList;
   /**
    * Comma-joined category IDs, written when the popup is submitted and again when continue is
    * pressed; the continue value is the one sent as "categories".
    */
   private String categoruID="";
    /**
     * Created in initView, then shown before the category and product requests and hidden in their
     * onPostExecute.
     */
    DialogLoader dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        initView();
        // Started each time the activity is created, after initView has set up the views and
        // listeners.
        this.startService(new Intent(this,MyService2.class));

    }

    private  void initView(){
        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home indicator leads to onOptionsItemSelected, which routes it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        dialogLoader  = new DialogLoader(this);
        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        selectCustomer = (TextView)findViewById(R.id.select_customer);
        selectProduct = (TextView)findViewById(R.id.select_product);
        continueButton = (Button)findViewById(R.id.continue_button);
        try {
            // Categories are requested only when a connection is present; without one a snackbar
            // is shown and nothing else in this screen asks for categories again.
            if(Configuration.isInternetConnection(getApplicationContext())){
                // Asks for the stored user's categories with brandID fixed to "1", for example
                // {"userID":"12","brandID":"1"}.
                String jsonData = toJSon(Configuration.getSharedPrefrenceValue(getApplicationContext(),Constant.USER_ID),"1");
                GetCategories getCategories = new GetCategories();
                getCategories.execute(jsonData);
            }else{
                // The snackbar view is recoloured, and its layout params are cast to
                // FrameLayout.LayoutParams so it can be pinned to the bottom; the two later
                // warnings repeat this block.
                Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Please Check your internet connection.", Snackbar.LENGTH_LONG );
                View view = snack.getView();
                view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.back));
                FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                params.gravity = Gravity.BOTTOM;
                view.setLayoutParams(params);
                snack.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            selectCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customerPopup();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            selectProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both collections are cleared each time the category popup opens, so the list
                    // starts with no box ticked, because onBindViewHolder reads each tick from
                    // selectedItemBeans.
                    Constant.selectedProducts.clear();
                    Constant.selectedItemBeans.clear();
                    categoryPopup();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product request needs at least one ticked category; its body holds only the
                // categories, not the chosen customer.
                if (Constant.selectedItemBeans.size()>0) {
                    String userId = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                    // Sends the ticked IDs, joined as on submit, for example "3,7".
                    categoruID = Constant.selectedItemBeans.toString().replace("[", "").replace("]", "").replace(" ", "");
                    String jsonData = toJSon(categoruID);
                    // On a "success" result this task opens CreateOrderActivity, otherwise it
                    // shows "Data Not Found".
                    GetFilterProducts getProducts = new GetFilterProducts();
                    getProducts.execute(jsonData);

                } else {
                    Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Please select products", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.back));
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.BOTTOM;
                    view.setLayoutParams(params);
                    snack.show();
                }


            }
        });



    }
    private void customerPopup() {
        // Built anew on each tap, so the list shows customerListBeans as it is at that moment.
        popup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        popup.setContentView(R.layout.pop_for_customer);
        RecyclerView recyclerView = (RecyclerView) popup.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        AdapterForCustomerList customerAdapter = new AdapterForCustomerList(this,customerListBean.customerListBeans);

        // With an empty customer list no adapter is attached, so the popup shows no rows and no
        // taps can reach the listener.
        if (customerAdapter.getItemCount() > 0) {
            recyclerView.setAdapter(customerAdapter);
        }

        // Taps are caught by a touch listener, not the adapter; position indexes customerListBeans
        // directly, which lines up because the adapter was built on that same unfiltered list.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String name = customerListBean.customerListBeans.get(position).getName();
                        System.out.println("name===>" + name);
                        selectCustomer.setText(customerListBean.customerListBeans.get(position).getName());
                        customerID = customerListBean.customerListBeans.get(position).getCustomerID();
                        // Stored in the Constant.PREFS_NAME preferences under Constant.CUSTOMER_ID
                        // before the dialog closes.
                        Configuration.setSharedPrefrenceValue(getApplicationContext(), Constant.PREFS_NAME, Constant.CUSTOMER_ID, customerID);
                        popup.dismiss();
                    }
                })
        );
        popup.show();
    }
    private void categoryPopup() {

        popup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        popup.setContentView(R.layout.popup_multi_recyclerview);
        EditText searchBox = (EditText)popup.findViewById(R.id.search_box);
        RecyclerView recyclerView = (RecyclerView) popup.findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                this
        ));
        recyclerView.setHasFixedSize(true);
        Button submit = (Button)popup.findViewById(R.id.submit);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // allCategories keeps the unfiltered categories. filteredList is the working copy the
        // adapter shows and the filter rewrites.
        allCategories = getListItemData();
        filteredList = new ArrayList<>();
        filteredList.addAll(allCategories);
        System.out.println("filteredList===" + filteredList);
        // The adapter keeps filteredList itself as mValues, not a copy, so the filter's refill of
        // filteredList changes what it shows.
        mAdapter = new SimpleItemRecyclerViewAdapter(filteredList,categoryBean.categoryBeans );
        recyclerView.setAdapter(mAdapter);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("ssss==>" + s);
                // Each change filters the whole text typed so far against allCategories, not the
                // last result, so deleting characters widens the list again.
                mAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          if (Constant.selectedItemBeans.size()>0) {
                                              // Joins the selected IDs into one comma-separated
                                              // string. The set's toString gives "[3, 7]", and
                                              // stripping the brackets and spaces turns it into
                                              // "3,7". Spaces inside an ID are stripped as well.
                                              // The continue button rebuilds the same string
                                              // from the ticked IDs before it sends it.
                                              categoruID =   Constant.selectedItemBeans.toString().replace("[", "").replace("]", "").replace(" ", "");
                                              // The picked names are joined the same way for the
                                              // label, for example "Soap,Oil"; spaces inside a
                                              // name are stripped too, so "Hair Oil" shows as
                                              // "HairOil".
                                              String products =   Constant.selectedProducts.toString().replace("[", "").replace("]", "").replace(" ", "");
                                              selectProduct.setText(products);
                                              popup.dismiss();
                                          }else{
                                              Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Please select products", Snackbar.LENGTH_LONG );
                                              View view = snack.getView();
                                              view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.back));
                                              FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)view.getLayoutParams();
                                              params.gravity = Gravity.BOTTOM;
                                              view.setLayoutParams(params);
                                              snack.show();
                                          }
                                      }
                                  }
        );
        popup.show();

    }


    /**
     * Binds categories to checkbox rows and filters them by name prefix. Ticks are kept in the
     * Constant collections, not in the items, so they survive filtering and rebinding.
     */
    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> implements Filterable {
        private List<QuizObject> mValues;
        List<CategoryBean> categoryBeanList;
        private CustomFilter mFilter;
        public SimpleItemRecyclerViewAdapter(List<QuizObject> items,List<CategoryBean> categoryBeans) {
            mValues = items;
            this.categoryBeanList =categoryBeans;
            System.out.println("mValues====>"+mValues);

            // The filter keeps a reference to this adapter so publishResults can call
            // notifyDataSetChanged on it.
            mFilter = new CustomFilter(SimpleItemRecyclerViewAdapter.this);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multipal_selection, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                // A failure while reading or setting the name is printed, and the row still gets
                // its checkbox bound below.
                holder.textDiscription.setText(mValues.get(position).getCategory());
            }catch (Exception e){
                e.printStackTrace();
            }
            // The earlier bind's listener is dropped before the box shows this category's
            // selection, and the new one reports only the position it is bound to.
            holder.itemCheck.setOnCheckedChangeListener(null);
            // The tick follows whether selectedItemBeans holds this row's ID; with IDs 3 and 7
            // stored, the rows for 3 and 7 show ticked and all others do not.
            holder.itemCheck.setChecked(Constant.selectedItemBeans.contains(mValues.get(position).getCategoryID()));
            holder.itemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        System.out.println("false=" + isChecked);
                        // Ticking adds the ID and the name together, so the two collections change
                        // in step.
                        Constant.selectedItemBeans.add(mValues.get(position).getCategoryID());
                        Constant.selectedProducts.add(mValues.get(position).getCategory());
                    }else{

                        // Unticking removes by value, the ID from selectedItemBeans and the name
                        // from selectedProducts.
                        Constant.selectedItemBeans.remove(mValues.get(position).getCategoryID());
                        Constant.selectedProducts.remove(mValues.get(position).getCategory());
                        System.out.println("false="+isChecked);
                        System.out.println("false=" +Constant.selectedItemBeans.toString());
                    }
                }
            });

        }



        @Override
        public int getItemCount() {
            // Counts the filtered list, so the row count drops as the search narrows.
            return mValues.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        public class CustomFilter extends Filter {
            private SimpleItemRecyclerViewAdapter mAdapter;

            private CustomFilter(SimpleItemRecyclerViewAdapter mAdapter) {
                super();
                this.mAdapter = mAdapter;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // This runs on the filter's worker thread, so the matches go into a new list;
                // publishResults copies them into filteredList, the list the adapter holds as
                // mValues, on the UI thread.
                List<QuizObject> found = new ArrayList<QuizObject>();
                FilterResults results = new FilterResults();
                // An empty search restores every category.
                if (constraint.length() == 0) {
                    found.addAll(allCategories);
                } else {
                    String filterPattern = constraint.toString();
                    for (final QuizObject category : allCategories) {
                        // The text is compared as typed against the name in lower case and in
                        // upper case, so "ta" and "TA" both match "Tablets", while "Ta" matches
                        // neither form.
                        if (category.getCategory().toLowerCase().startsWith(filterPattern)||
                                category.getCategory().toUpperCase().startsWith(filterPattern)) {
                            found.add(category);
                        }
                    }
                }
                System.out.println("Count Number " + found.size());
                results.values = found;
                // The count is the number of matches, which can be zero, leaving the list empty.
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Refills mValues from the results, then redraws.
                filteredList.clear();
                filteredList.addAll((List<QuizObject>) results.values);
                mAdapter.notifyDataSetChanged();
            }
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            private TextView textDiscription;
            private CheckBox itemCheck;
            public QuizObject mItem;
            public ViewHolder(View view) {
                super(view);
                mView = view;
                textDiscription = (TextView) mView.findViewById(R.id.text_discription);
                itemCheck = (CheckBox)mView.findViewById(R.id.item_check);
            }

            @Override
            public String toString() {
                // Adds the row's shown text to the default holder description.
                return super.toString() + " '" + textDiscription.getText() + "'";
            }
        }

    }
    /**
     * Body for the category request. On a JSONException the result is null, and that null is what
     * initView passes to the task.
     */
    public static String toJSon(String userID,String brandID)
    {
        String str_val = null;

        try
        {

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("brandID", brandID);


            str_val = jsonObj.toString();

        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }

        return str_val;
    }
    /**
     * Body for the product request; "3,7" becomes {"categories":"3,7"}, a single string rather
     * than a JSON array.
     */
    public static String toJSon(String categories)
    {
        String str_val = null;

        try
        {

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("categories", categories);

            str_val = jsonObj.toString();

        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }

        return str_val;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so the location is sent on first display too
        // when the stored status equals "1", ignoring case.
        if(Configuration.isInternetConnection(getApplication())){
            String userId  = Configuration.getSharedPrefrenceValue(getApplication(),Constant.USER_ID);
            String status = Configuration.getSharedPrefrenceValue(getApplicationContext(),Constant.ATT_STATUS);
            System.out.println("status-=====>"+status);
            if(status.equalsIgnoreCase("1")) {
                String latitude = Configuration.getSharedPrefrenceValue(this, Constant.LATITUDE);
                String longitude = Configuration.getSharedPrefrenceValue(this, Constant.LONGITUDE);
                // Latitude and longitude are sent as the strings held in preferences, with no
                // parsing.
                String jsonData = toJSon(userId, latitude, longitude);
                UpdateLatlog updateLatlog = new UpdateLatlog();
                updateLatlog.execute(jsonData);
            }
        }

    }
    /**
     * Body for the location update, with userID, latitude and longitude as three string fields; a
     * JSONException yields null.
     */
    public static String toJSon(String userID,String latitude,String longitude )
    {
        String str_val = null;

        try
        {

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("latitude", latitude);
            jsonObj.put("longitude", longitude);

            str_val = jsonObj.toString();

        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
        }

        return str_val;
    }

    /**
     * Copies each CategoryBean into a new QuizObject, passing the same six fields in the same
     * order, so allCategories is a separate list from categoryBeans.
     */
    private List<QuizObject> getListItemData() {
        List<QuizObject> listViewItems = new ArrayList<QuizObject>();
        for (int i = 0; i < categoryBean.categoryBeans.size(); i++) {
            listViewItems.add(new QuizObject(categoryBean.categoryBeans.get(i).getCategoryID(),
                    categoryBean.categoryBeans.get(i).getCategory(),
                    categoryBean.categoryBeans.get(i).getImage(),
                    categoryBean.categoryBeans.get(i).getBrandID(),
                    categoryBean.categoryBeans.get(i).getIs_active(),
                    categoryBean.categoryBeans.get(i).getAdded_on()));
        }
        return listViewItems;
    }

    /**
     * Sends the location body off the UI thread and, unlike the two other tasks, shows no progress
     * dialog.
     */
    private class UpdateLatlog extends AsyncTask<String, String  , String > {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String data="";
            WE_update_location webService = new WE_update_location();
            data= webService.sendDetail(getApplication(),params[0]);
            return data;

        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // the result of the location update is not acted upon
                s.equalsIgnoreCase("success");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private class GetFilterProducts extends AsyncTask<String, String  , String > {
        @Override
        protected void onPreExecute() {
            // The loader goes up on the UI thread before the request starts; both branches of
            // onPostExecute take it down.
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String data="";
            WE_get_products webService = new WE_get_products();
            // Runs on a background thread with the application context; its returned string
            // decides the outcome in onPostExecute.
            data= webService.sendDetail(getApplicationContext(),params[0]);
            return data;

        }

        @Override
        protected void onPostExecute(String s) {
            try {

                // Any result other than "success", compared ignoring case, keeps the user on this
                // screen with a "Data Not Found" toast.
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    // This activity is not finished here, so going back from the order screen
                    // returns to it.
                    startActivity(new Intent(getApplicationContext(),CreateOrderActivity.class));
                }else {
                    dialogLoader.hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    /**
     * Requests the category list; on "success" this class only hides the loader and does not touch
     * the adapter or categoryBean itself.
     */
    private class GetCategories extends AsyncTask<String, String  , String > {
        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String data="";
            WE_product_category webService = new WE_product_category();
            data= webService.sendDetail(getApplicationContext(),params[0]);
            return data;

        }

        @Override
        protected void onPostExecute(String s) {
            try {

                // The result is compared ignoring case, as in the other two tasks.
                if (s.equalsIgnoreCase("success")) {

                    dialogLoader.hideProgressDialog();

                }else {
                    dialogLoader.hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar home item end here, and finish closes this screen.
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is treated as a back press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
