/*
 * Lets a salesman build an order from the product list held in the static arrays of Constant and
 * submit it. On start it posts the user id to the routes web service, and only when that reply is
 * "success" does it build the product rows and the filterable RecyclerView adapter. Each row's
 * quantity and NED boxes write straight back into Constant's arrays and nedMap at that product's
 * index, and the footer totals are summed again from those arrays. The deliver button opens a
 * referral popup whose confirmation joins the arrays into one products string, wraps it in JSON
 * and sends it through ConfirmOrder. Cancel and a successful order both lead back to
 * OrderDashboardActivity after a short delay.
 */
package com.ralleria.salestraker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Adapter.AdapterForOrderDeliveryDetail;
import com.ralleria.salestraker.Been.GetProductBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.WebserviceA.WE_salesman_routes;
import com.ralleria.salestraker.WebserviceA.WE_submit_order;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen's views, the product lists and the adapter. filteredList and allProducts are
 * both null until SendingRoutes reports success.
 */
public class CreateOrderActivity extends AppCompatActivity {
    Toolbar toolbar;
    Toolbar search_toolbar;
    ImageView back_search;
    ImageView search;
    DialogLoader dialogLoader;
    Button orderCancelButton;
    Button orderDeliverButton;
    TextView showId;
    TextView storeIdText;
    TextView orderIdtext;
    /**
     * Read when the confirm step builds its orderID string; no line here assigns it, so it is null
     * when that string is built.
     */
    String finalOrderId;
    private LinearLayout nodate;
    private EditText searchBox;
    private RecyclerView recyclerview;
    AdapterForOrderDeliveryDetail adapterForMyroute;
    /**
     * Footer views for total quantity, total net sale and NED, handed to the adapter so row edits
     * can update the totals.
     */
    TextView quantity,netPrice,ned;
    /**
     * Only its cartList is used; it becomes the adapter's cartList, which is read by position in
     * onBindViewHolder.
     */
    GetProductBean sales=new GetProductBean();
    /**
     * The list the adapter shows. The filter clears and refills this same object, so it must stay
     * the list passed to the adapter.
     */
    private List<QuizObject1> filteredList;
    /**
     * Every product, in the same order as the Constant arrays, so an item's index here is its
     * index into those arrays.
     */
    private List<QuizObject1> allProducts;
    /**
     * Stays null until the product list loads, which is why the search watcher checks it first.
     */
    private SimpleItemRecyclerViewAdapter mAdapter;
    private TextView viewMap,customFont;
    private Switch on_off_switch;
    /**
     * The referral popup. The confirm handler reaches it as CreateOrderActivity.this.dialog
     * because its own parameter named dialog hides this field.
     */
    private Dialog dialog;
    private EditText editReferralCode;
    private Button referralApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        // Must run first: it finds the buttons and views that the listeners set up below use.
        initView();
        searchBox = (EditText) findViewById(R.id.search_box);
        // This local finds the same otdlist view as the recyclerview field, so the divider lands
        // on the list that later gets the adapter.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.otdlist);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        startService(new Intent(CreateOrderActivity.this, MyService2.class));
        try {
            // When offline, no request is sent, the list stays empty, and searching does nothing
            // because mAdapter stays null.
            if (Configuration.isInternetConnection(getApplicationContext())) {
                String userId = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                String jsonData = toJSon(userId, "1");
                // Runs on a background thread; the rows appear only after onPostExecute sees
                // "success".
                new SendingRoutes().execute(jsonData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Delivering first asks for a referral code; the order itself is sent only from that
            // popup's confirm button.
            orderDeliverButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    referralCodeMethed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            orderCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Yes path sends nothing to the server; after confirming, it only goes
                    // back to the dashboard.
                    if (Configuration.isInternetConnection(getApplicationContext())) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(CreateOrderActivity.this);
                        dialog.setCancelable(false);
                        dialog.setMessage("Are You sure You want to Cancel this Order ?");
                        dialog.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            Handler handler = new Handler();
                                            // Waits one second, then opens the dashboard. The
                                            // order arrays in Constant are left as they are.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent dashboardIntent = new Intent(CreateOrderActivity.this, OrderDashboardActivity.class);
                                                    // CLEAR_TOP removes any activities above an existing
                                                    // dashboard instance, so back from the dashboard
                                                    // does not return to this screen.
                                                    dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(dashboardIntent);
                                                }
                                            }, 1000);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).setNegativeButton("No ",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        AlertDialog alert = dialog.create();
                        alert.show();
                    } else {
                        Toast.makeText(getApplicationContext(), Constant.NO_INTERNET_MSG, Toast.LENGTH_LONG).show();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each keystroke runs the adapter's filter on the text so far. Filtering runs in the
        // background and the list refreshes when it publishes.
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The adapter only exists once the product list has loaded
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Finds the views, sets the toolbar up arrow (handled in onOptionsItemSelected) and wires the
     * two toolbars that swap for search.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.loginback_button);
        search = (ImageView) findViewById(R.id.search);
        search_toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        back_search = (ImageView) findViewById(R.id.back_search);
        dialogLoader = new DialogLoader(this);
        orderCancelButton = (Button) findViewById(R.id.button_cancel);
        showId = (TextView) findViewById(R.id.custom_font);
        orderDeliverButton = (Button) findViewById(R.id.button);
        quantity = (TextView) findViewById(R.id.qty);
        netPrice = (TextView) findViewById(R.id.netsale);
        ned = (TextView) findViewById(R.id.ned);
        on_off_switch = (Switch) findViewById(R.id.on_off_switch);
        recyclerview = (RecyclerView) findViewById(R.id.otdlist);
        // Fine here because row edits change text inside rows, never the RecyclerView's own size.
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);
        // Search icon and back arrow only toggle which toolbar is visible; the search box text and
        // the current filter stay as they are.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar.setVisibility(View.GONE);
                search_toolbar.setVisibility(View.VISIBLE);
            }
        });
        back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar.setVisibility(View.VISIBLE);
                search_toolbar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds {userID, brandID}; callers pass "1" as brandID.
     */
    public static String toJSon(String userID,String brandID) {
        // For example, userID "42" gives {"userID":"42","brandID":"1"}. If building the JSON
        // throws, the method returns null.
        JSONObject jsonObj = null;
        String finalData = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("brandID", brandID);
            finalData = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return finalData;
    }

    private void referralCodeMethed(){
        // A full-screen translucent dialog without a title that holds the referral code box and
        // apply button.
        dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.popup_referal_coce);
        editReferralCode = (EditText) dialog.findViewById(R.id.edit_referral_code);
        referralApply = (Button) dialog.findViewById(R.id.referral_apply);
        referralApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again when Apply is pressed, since the connection may have dropped after
                // the popup opened.
                if (Configuration.isInternetConnection(CreateOrderActivity.this)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(CreateOrderActivity.this);
                    dialog.setCancelable(false);
                    dialog.setMessage("Are You sure You want to make this Order ?");
                    dialog.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        String   products = "";
                                        // Joins one id:quantity:netSale triple per product, comma
                                        // separated. For example, ids 7 and 9 with quantities "2"
                                        // and "1" and net sales "40.00" and "15.50" give
                                        // "7:2:40.00,9:1:15.50". With no products, the string
                                        // stays empty.
                                        for (int i = 0; i < Constant.FIRST_EDITABLE_PRICE.length; i++) {
                                            if (i == 0) {
                                                products = Constant.FIRST_DETAIL_PRODUCT_ID[i] + ":" + Constant.FIRST_EDITABLE_PRICE[i] + ":" + Constant.FIRST_DETAIL_PRODUCT_NET_SALE[i];
                                            } else {
                                                products = products + "," + Constant.FIRST_DETAIL_PRODUCT_ID[i] + ":" + Constant.FIRST_EDITABLE_PRICE[i] + ":" + Constant.FIRST_DETAIL_PRODUCT_NET_SALE[i];
                                            }
                                        }
                                        String cutomerID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.CUSTOMER_ID);
                                        String userID = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                                        // This string is built but is not passed to toJSon or to
                                        // the request below.
                                        String orderID = "orderID=" + finalOrderId + "&employeeID=" + Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.EMPLOYEE_ID) + "&products=" + products;
                                        // Turns the map's text form into id:value pairs. A map
                                        // printing as {7=3, 9=1} becomes "7:3,9:1". Products whose
                                        // NED box was cleared are not in the map, so they do not
                                        // appear.
                                        String ned = Constant.nedMap.toString().replace("{", "").replace("}", "").replace(" ", "").replace("=", ":");
                                        // The footer's net total text is sent as final_price and
                                        // the referral code as comment. Both are sent as typed or
                                        // shown, with no parsing.
                                        String jsonData = toJSon(cutomerID,userID,"1",netPrice.getText().toString(),editReferralCode.getText().toString(), products, ned);
                                        new ConfirmOrder().execute(jsonData);
                                        // Both the confirmation alert and the referral popup
                                        // behind it close.
                                        dialog.dismiss();
                                        // The Yes handler's own dialog parameter is the
                                        // confirmation alert, so the outer field is needed to
                                        // close the popup.
                                        CreateOrderActivity.this.dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton("No ",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert = dialog.create();
                    alert.show();
                } else {
                    Toast.makeText(getApplicationContext(), Constant.NO_INTERNET_MSG, Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Puts all seven values in as strings, so totals and lists go to the server as text rather
     * than numbers. Returns null if a JSONException is thrown.
     */
    public static String toJSon(String customerID, String userID, String brandID, String final_price, String comment, String products, String ned) {
       JSONObject jsonObj = null;
        String finalData = null;
        try {
            jsonObj = new JSONObject();
            jsonObj.put("customerID", customerID);
            jsonObj.put("userID", userID);
            jsonObj.put("brandID", brandID);
            jsonObj.put("final_price", final_price);
            jsonObj.put("comment", comment);
            jsonObj.put("products", products);
            jsonObj.put("ned", ned);
            finalData = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return finalData;
    }

    @Override
    public void onBackPressed() {
        // finish() after super makes sure the activity closes even if the default handling does
        // not end it.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Declared as the home arrow in initView, so pressing it leaves the screen the same
            // way Back does.
            case android.R.id.home:    // toolbar up arrow: same as the back key.
                this.onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }


        return result;
    }

    /**
     * Shows the filtered rows but reads and writes every per-product value through the shared
     * Constant arrays, using each item's index in allProducts.
     */
    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder> implements Filterable {

        /**
         * The same list object as the activity's filteredList, so publishResults changes what this
         * adapter shows.
         */
        private List<QuizObject1> mValues;
        /**
         * Running totals shared by all rows. Every bind or edit sums them again from the arrays,
         * so earlier values never carry over.
         */
        int finalQty;
        Double finalNetSale,finalNed;
        Context mContext;
        TextView quantity,netPrice,nedtext;
        List<GetProductBean> cartList;
        private CustomFilter mFilter;

        public SimpleItemRecyclerViewAdapter(List<QuizObject1> items, Context context, List<GetProductBean> cartList, TextView quantity, TextView netPrice,TextView nedtext) {
            mValues = items;
            mContext = context;
            this.quantity = quantity;
            this.netPrice = netPrice;
            this.cartList = cartList;
            this.quantity = quantity;
            this.netPrice = netPrice;
            this.nedtext = nedtext;
            System.out.println("mValues====>" + mValues);
            // One filter per adapter, returned by getFilter so every keystroke reuses it.
            mFilter = new CustomFilter(SimpleItemRecyclerViewAdapter.this);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_for_delivered_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int filteredPosition) {
            // A filtered row reads cartList and the Constant arrays at its product's position in
            // the full list.
            final int position = allProducts.indexOf(mValues.get(filteredPosition));
            final GetProductBean bean = cartList.get(position);
            try {
                // A recycled holder still carries watchers tied to the product it showed before.
                // Without removing them, the setText calls below would write this row's values
                // into that older product's array slots.
                holder.editQty.removeTextChangedListener(holder.qtyWatcher);
                holder.ned.removeTextChangedListener(holder.nedWatcher);
                holder.productname.setText(mValues.get(filteredPosition).getName());
                // All values shown come from the Constant arrays at the full-list index, not the
                // filtered one, so a filtered row still shows its own product.
                holder.salePrice.setText(Constant.FIRST_DETAIL_PRODUCT_SALE_PRICE[position]);
                holder.editQty.setText(Constant.FIRST_EDITABLE_PRICE[position]);
                // Looks NED up by product id, so a product with no entry in nedMap shows an empty
                // box.
                holder.ned.setText(Constant.nedMap.get(Constant.FIRST_DETAIL_PRODUCT_ID[position]));
                holder.netSale.setText(Constant.FIRST_DETAIL_PRODUCT_NET_SALE[position]);
                holder.secondQty.setText("(Qty :"+Constant.FIRST_DETAIL_PRODUCT_QTY[position]+")");
                holder.skuItem.setText("("+Constant.FIRST_SKU_SIZE[position]+Constant.FIRST_SKU_UNIT[position]+")");
                // Shows name, MRP and GST for this product in an alert that closes only through
                // its OK button.
                holder.details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String massage="PRODUCT:  "+Constant.FIRST_DETAIL_PRODUCT_NAME[position]+"\n"+"MRP:  Rs. "+Constant.FIRST_EDITABLE_RETAIL_PRICE[position]+"\n"+"GST:  "+Constant.FIRST_EDITABLE_GST[position]+"%";
                         AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                            dialog.setCancelable(false);
                                dialog.setMessage(massage);
                                 dialog.setPositiveButton("OK",
                                   new DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog, int id) {

                                                }
                                                 });
                                dialog.create().show();
                             
                    }
                });
                // Sums every product, not only the filtered ones. For example, quantities
                // "2","0","3" with net sales "40.00","0.00","37.50" give 5 and 77.5. A non-integer
                // quantity throws and is caught at the end of the method.
                for (int i = 0; i < Constant.FIRST_EDITABLE_PRICE.length; i++) {
                    if (i == 0) {
                        finalQty = Integer.valueOf(Constant.FIRST_EDITABLE_PRICE[i]);
                        finalNetSale = Double.valueOf(Constant.FIRST_DETAIL_PRODUCT_NET_SALE[i]);
                    } else {
                        finalQty = finalQty + Integer.valueOf(Constant.FIRST_EDITABLE_PRICE[i]);
                        finalNetSale = finalNetSale + Double.valueOf(Constant.FIRST_DETAIL_PRODUCT_NET_SALE[i]);
                    }
                }
                // Uses Double's own string form, so 77.5 shows as "77.5" rather than "77.50".
                quantity.setText(String.valueOf(finalQty));
                netPrice.setText(String.valueOf(finalNetSale));
                // The watcher is stored in the holder so the next bind of this holder can remove
                // it before setting text.
                holder.editQty.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Asks for the soft keyboard on every change, keeping it up while the user
                        // types in the box.
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(holder.editQty, InputMethodManager.SHOW_IMPLICIT);
                        if (!holder.editQty.getText().toString().isEmpty()) {
                            try {
                                // Stores the typed text as the quantity first. Net sale is then
                                // quantity times sale price, for example 3 × 12.5 = 37.5, stored
                                // as "37.50".
                                Constant.FIRST_EDITABLE_PRICE[position] = holder.editQty.getText().toString();
                                Double finalValue = Double.valueOf(holder.editQty.getText().toString()) * Double.valueOf(Constant.FIRST_DETAIL_PRODUCT_SALE_PRICE[position]);
                                Constant.FIRST_DETAIL_PRODUCT_NET_SALE[position] = String.format(Locale.US, "%.2f", finalValue);
                                holder.netSale.setText(Constant.FIRST_DETAIL_PRODUCT_NET_SALE[position]);

                                // Sums all products again, as in the bind step, so both totals
                                // include the value just typed.
                                for (int i = 0; i < Constant.FIRST_DETAIL_PRODUCT_SALE_PRICE.length; i++) {

                                    if (i == 0) {
                                        finalQty = Integer.valueOf(Constant.FIRST_EDITABLE_PRICE[i]);
                                        finalNetSale = Double.valueOf(Constant.FIRST_DETAIL_PRODUCT_NET_SALE[i]);

                                    } else {
                                        finalQty = finalQty + Integer.valueOf(Constant.FIRST_EDITABLE_PRICE[i]);
                                        finalNetSale = finalNetSale + Double.valueOf(Constant.FIRST_DETAIL_PRODUCT_NET_SALE[i]);

                                    }

                                }

                                quantity.setText(String.valueOf(finalQty));
                                netPrice.setText(String.valueOf(finalNetSale));
                            }  catch (NumberFormatException n){
                                Toast.makeText(mContext, "value is too large", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An emptied box counts as zero, so the product's net sale becomes
                            // "0.00" and the totals drop by its old share.
                            Constant.FIRST_EDITABLE_PRICE[position] = "0";
                            Double finalValue = Double.valueOf("0") * Double.valueOf(Constant.FIRST_DETAIL_PRODUCT_SALE_PRICE[position]);
                            Constant.FIRST_DETAIL_PRODUCT_NET_SALE[position] = String.format(Locale.US, "%.2f", finalValue);
                            holder.netSale.setText(Constant.FIRST_DETAIL_PRODUCT_NET_SALE[position]);

                            for (int i = 0; i < Constant.FIRST_DETAIL_PRODUCT_SALE_PRICE.length; i++) {

                                if (i == 0) {
                                    finalQty = Integer.valueOf(Constant.FIRST_EDITABLE_PRICE[i]);
                                    finalNetSale = Double.valueOf(Constant.FIRST_DETAIL_PRODUCT_NET_SALE[i]);

                                } else {
                                    finalQty = finalQty + Integer.valueOf(Constant.FIRST_EDITABLE_PRICE[i]);
                                    finalNetSale = finalNetSale + Double.valueOf(Constant.FIRST_DETAIL_PRODUCT_NET_SALE[i]);

                                }

                            }
                            quantity.setText(String.valueOf(finalQty));
                            // This branch shows the total with two decimals, for example "40.00",
                            // while the non-empty branch uses the plain Double form.
                            netPrice.setText(String.format(Locale.US, "%.2f", finalNetSale));

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                // Keeps nedMap in step with the NED box, keyed by product id, so the confirm step
                // sends the latest values.
                holder.ned.addTextChangedListener(holder.nedWatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(holder.ned, InputMethodManager.SHOW_IMPLICIT);
                        // An emptied box removes the product's entry from nedMap, so no NED is sent
                        // for it.
                        if (!holder.ned.getText().toString().isEmpty()) {
                            try {
                                // Stores the text as typed, with no number parsing, so any text
                                // entered is kept and sent.
                                Constant.nedMap.put(Constant.FIRST_DETAIL_PRODUCT_ID[position], holder.ned.getText().toString());
                                System.out.println("nedMap==-=>" + Constant.nedMap.toString());
                            }catch (NumberFormatException n){
                                Toast.makeText(mContext, "value is too large", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Constant.nedMap.remove(Constant.FIRST_DETAIL_PRODUCT_ID[position]);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // Counts only the rows that pass the filter; binding maps each one back to its
            // full-list index.
            return mValues.size();
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Caches the row's views so binding does not repeat findViewById on each scroll.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public TextView productname;
            public TextView skuItem;
            public TextView salePrice;
            public TextView netSale;
            public EditText ned;
            public EditText editQty;
            public TextView secondQty;
            public QuizObject1 mItem;
            public LinearLayout details;
            /**
             * The watchers currently attached to editQty and ned, kept so onBindViewHolder can
             * detach them on rebind.
             */
            TextWatcher qtyWatcher, nedWatcher;

            public ViewHolder(View view) {

                super(view);
                mView = view;
                productname = (TextView) itemView.findViewById(R.id.productName);
                salePrice = (TextView) itemView.findViewById(R.id.saleprice);
                secondQty = (TextView) itemView.findViewById(R.id.qty_second);
                netSale = (TextView) itemView.findViewById(R.id.netsale);
                editQty = (EditText) itemView.findViewById(R.id.qty);
                skuItem = (TextView) itemView.findViewById(R.id.sku_unit);
                ned = (EditText) itemView.findViewById(R.id.ned);
                details = (LinearLayout) itemView.findViewById(R.id.details);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + productname.getText() + "'";
            }
        }



        /**
         * Filters allProducts by name prefix and hands the matches to the adapter it was built
         * for.
         */
        public class CustomFilter extends Filter {
            private SimpleItemRecyclerViewAdapter mAdapter;

            private CustomFilter(SimpleItemRecyclerViewAdapter mAdapter) {
                this.mAdapter = mAdapter;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // This runs on the filter's worker thread, so the matches go into a new list;
                // publishResults copies them into filteredList, the adapter's own backing list,
                // on the UI thread.
                final List<QuizObject1> found = new ArrayList<QuizObject1>();
                final Filter.FilterResults results = new Filter.FilterResults();
                // Empty text brings back every product.
                if (constraint.length() == 0) {
                    found.addAll(allProducts);
                } else {
                    final String filterPattern = constraint.toString().toLowerCase();
                    for (final QuizObject1 product : allProducts) {
                        // Compares the lower-cased name with the lower-cased text, so "so" matches
                        // "Soap" and "SOAP". Only prefixes match, so "ap" does not match "Soap".
                        if (product.getName().toLowerCase().startsWith(filterPattern)|| product.getName().toUpperCase().startsWith(filterPattern)) {
                            found.add(product);
                        }
                    }
                }
                System.out.println("Count Number " + found.size());
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The adapter shares filteredList, so it is refilled and refreshed.
                filteredList.clear();
                filteredList.addAll((List<QuizObject1>) results.values);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates one item per product name, in array order, so index i in this list lines up with
     * index i in every Constant array.
     */
    private List<QuizObject1> getListItemData() {
        List<QuizObject1> listViewItems = new ArrayList<QuizObject1>();
        for (int i = 0; i < Constant.FIRST_DETAIL_PRODUCT_NAME.length; i++) {
            listViewItems.add(new QuizObject1(Constant.FIRST_DETAIL_PRODUCT_NAME[i]));
        }
        return listViewItems;
    }
    /**
     * Sends the user id to the routes service. A "success" reply is the only result that fills and
     * shows the product list.
     */
    private class SendingRoutes extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // The progress dialog is hidden in both result branches of onPostExecute.
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            WE_salesman_routes webService = new WE_salesman_routes();
            // Runs off the main thread; the result string is passed to onPostExecute.
            result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;

        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The reply must equal "success" ignoring case; any other text shows "Data Not
                // Found" and leaves the list empty.
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    // The list items are built from Constant.FIRST_DETAIL_PRODUCT_NAME, which
                    // WE_get_products filled before this screen was opened; the routes request does
                    // not touch it.
                    allProducts = getListItemData();
                    filteredList = new ArrayList<QuizObject1>();
                    filteredList.addAll(allProducts);
                    System.out.println("filteredList===" + String.valueOf(filteredList));
                    // The adapter gets filteredList itself, not a copy, which publishResults
                    // relies on.
                    mAdapter = new SimpleItemRecyclerViewAdapter(filteredList, CreateOrderActivity.this,sales.cartList,quantity,netPrice,ned);
                    recyclerview.setAdapter(mAdapter);

                } else {
                    dialogLoader.hideProgressDialog();
                    Toast.makeText(getApplicationContext(), "Data Not Found", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the order JSON built in the referral popup to the submit-order service.
     */
    private class ConfirmOrder extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            WE_submit_order webService = new WE_submit_order();
            result = webService.sendDetail(getApplicationContext(), params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Only a reply equal to "success" ignoring case counts as a placed order.
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                    FragmentManager fm = getSupportFragmentManager();
                    // The alert fragment stays on screen during the two-second wait before the
                    // dashboard opens.
                    CustomAlertDialogFragment.newInstance("Some title").show(fm, "fragment_alert");
                    Handler handler = new Handler();
                    // Opens the dashboard after two seconds with CLEAR_TOP, the same way the
                    // cancel path does, but after a longer wait.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent dashboardIntent = new Intent(CreateOrderActivity.this, OrderDashboardActivity.class);
                            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(dashboardIntent);
                        }
                    }, 2000);
                } else {
                    dialogLoader.hideProgressDialog();
                    // A failed submit leaves the screen and all order arrays as they were, so the
                    // user can try again.
                    Toast.makeText(getApplicationContext(), "Something went wrong.please try agail.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
