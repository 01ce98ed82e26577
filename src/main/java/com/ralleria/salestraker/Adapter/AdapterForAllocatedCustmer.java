/*
 * Lists the customers allocated to the user, with check-in, check-out and directions actions on
 * each row. onBindViewHolder fills name, phone, address, customer code and store name, then wires
 * three buttons. Check-in and check-out call toJSon with the saved user ID, the customer ID and
 * the latitude and longitude given to the constructor, then send the result in the background with
 * SendingCheckin. Directions opens a maps URL from the saved current position to the customer's
 * position. SendingCheckin shows the shared DialogLoader before the request and hides it after.
 */
package com.ralleria.salestraker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.salestraker.Been.CustomerAllocatedBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.R;
import com.ralleria.salestraker.WebserviceA.WE_Checkin;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterForAllocatedCustmer extends RecyclerView.Adapter<AdapterForAllocatedCustmer.ViewHolder> {
    Context mContext;
    private List<CustomerAllocatedBean> cartList;
    OnItemClickListener mItemClickListener;
    DialogLoader dialogLoader;
    String latitude;
    String longitude;

    /**
     * latitude and longitude are stored once here and sent with every check-in and check-out from
     * every row; new coordinates need a new adapter.
     */
    public AdapterForAllocatedCustmer(Context mContext, List<CustomerAllocatedBean> cartList, DialogLoader dialogLoader, String latitude, String longitude) {
        this.mContext = mContext;
        this.cartList = cartList;
        this.dialogLoader=dialogLoader;
        this.latitude=latitude;
        this.longitude=longitude;
    }
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    private void initView(){

    }
    @Override
    public int getItemCount() {
        // A null cartList makes size() throw; the catch returns 0, so no rows are shown.
        int count = 0;
        try {
            count = cartList.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return count;
    }

    @Override
    public AdapterForAllocatedCustmer.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_ccustomer, parent, false);
        return new AdapterForAllocatedCustmer.ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(AdapterForAllocatedCustmer.ViewHolder holder, final int position) {
        final CustomerAllocatedBean customer= cartList.get(position);


        try {
            holder.name.setText(customer.getName());
            holder.mobile.setText(customer.getPhone());
            holder.address.setText(customer.getAddress());
            // The labels are added in code, so each text view gets a prefixed string; for example,
            // code C-101 shows as "Customer code: C-101".
            holder.storeCode.setText("Customer code: "+customer.getCustomer_code());
            holder.storeName.setText("Store Name: "+customer.getStore_name());

            holder.checkIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With no connection nothing is sent and the button stays, so the user
                        // can retry from this row.
                        if (Configuration.isInternetConnection(mContext)){
                            String userId=Configuration.getSharedPrefrenceValue(mContext,Constant.USER_ID);
                            // The check-in and check-out bodies differ only in "type", which is
                            // "checkin" here and "checkout" below.
                            String checkinData=toJSon(userId,customer.getCustomerID(),latitude,longitude,"checkin");
                            new SendingCheckin().execute(checkinData);
                            // The button is hidden as soon as the task starts, before its result
                            // is known.
                            holder.checkIn.setVisibility(View.GONE);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            holder.check_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (Configuration.isInternetConnection(mContext)){
                            String userId=Configuration.getSharedPrefrenceValue(mContext,Constant.USER_ID);
                            String checkinDataCheckout=toJSon(userId,customer.getCustomerID(),latitude,longitude,"checkout");
                            new SendingCheckin().execute(checkinDataCheckout);
                            // The check-out button is hidden on its own; the check-in button is
                            // unaffected.
                            holder.check_out.setVisibility(View.GONE);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            });

            try {
                holder.direction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The start point is the last position saved in preferences, not the
                        // latitude and longitude given to this adapter.
                        final String lati_current = Configuration.getSharedPrefrenceValue(mContext, Constant.LATITUDE);
                        final String longi_current = Configuration.getSharedPrefrenceValue(mContext, Constant.LONGITUDE);
                        // saddr is the start and daddr the destination, each as "lat,lng"; for
                        // example, saved 12.9/77.6 and customer 13.0/77.7 give saddr=12.9,77.6 and
                        // daddr=13.0,77.7.
                        String url = "http://maps.google.com/maps?saddr=" + lati_current + "," + longi_current + "&daddr=" + customer.getLatitude() + "," + customer.getLongitude();
                        Intent intent_direction = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent_direction.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        // FLAG_ACTIVITY_NEW_TASK allows startActivity from a Context that is not
                        // an Activity.
                        intent_direction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent_direction);
                    }
                });

            }catch (Exception ex){
                ex.printStackTrace();
            }



        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Builds a JSON object with the keys userID, customerID, latitude, longitude and type, for
     * example
     * {"userID":"7","customerID":"42","latitude":"12.9","longitude":"77.6","type":"checkin"}. With
     * org.json on Android, putting a null value drops that key. Returns null if a JSONException is
     * thrown.
     */
    public static String toJSon(String userId,String customerID,String latitude,String longitude,String type) {
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("userID",userId );
            jsonObj.put("customerID", customerID);
            jsonObj.put("latitude", latitude);
            jsonObj.put("longitude", longitude);
            jsonObj.put("type", type);

            return jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return null;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;
        private TextView name;
        private TextView mobile;
        private TextView address;
        private TextView storeCode;
        private TextView storeName;
        private TextView checkIn;
        private TextView direction;
        private TextView check_out;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            mobile = (TextView) itemView.findViewById(R.id.mobile);
            address = (TextView) itemView.findViewById(R.id.address);
            storeCode = (TextView) itemView.findViewById(R.id.store_code);
            storeName = (TextView) itemView.findViewById(R.id.store_name);
            checkIn = (TextView) itemView.findViewById(R.id.view_customet);
            direction = (TextView) itemView.findViewById(R.id.direction);
            check_out = (TextView) itemView.findViewById(R.id.check_out);
        }

        @Override
        public void onClick(View v) {
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * An inner, non-static class, so it uses the adapter's dialogLoader and mContext. An AsyncTask
     * runs only once, which is why each click creates a new instance.
     */
    private class SendingCheckin extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();

        }

        @Override
        protected String doInBackground(String... args) {
            WE_Checkin webService=new WE_Checkin();
            // Runs off the UI thread; args[0] is the JSON string built by toJSon, and the
            // service's reply string becomes the result.
            String result= webService.sendDetail(mContext,args[0]);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Both branches hide the progress dialog; the result is only compared with
                // "success", ignoring case, and is not shown to the user.
                if (result.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();


                } else {
                    dialogLoader.hideProgressDialog();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
