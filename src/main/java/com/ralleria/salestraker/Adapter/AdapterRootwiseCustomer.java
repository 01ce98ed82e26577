/*
 * Binds each customer of a route into a list_ccustomer row and gives the row three actions.
 * Check-in and check-out go through sendCheckin, which checks the connection, reads the user id
 * and saved position from preferences, builds the body with AdapterForAllocatedCustmer.toJSon and
 * runs a SendingCheckin task. The direction action opens a Maps route from the saved position to
 * the customer's stored coordinates. Preferences are read when a button is tapped, not when the
 * row is bound, so each tap sends the latest saved position.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Been.CustomerAllocatedBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.R;
import com.ralleria.salestraker.WebserviceA.WE_Checkin;

import java.util.List;

/**
 * The customers of one route, shown as AdapterForAllocatedCustmer shows a customer. It is given the
 * application context, so it shows no dialogs (Toasts only) and starts activities with NEW_TASK.
 * Check-in and check-out send the saved position (prefs LATITUDE / LONGITUDE).
 */
public class AdapterRootwiseCustomer extends RecyclerView.Adapter<AdapterRootwiseCustomer.ViewHolder> {
    /**
     * Held for the adapter's whole life; preference reads, every Toast and the Maps launch all go
     * through it.
     */
    Context mContext;
    /**
     * The caller's list is held by reference, not copied; a null list yields zero rows in
     * getItemCount.
     */
    private List<CustomerAllocatedBean> cartList;

    public AdapterRootwiseCustomer(Context mContext, List<CustomerAllocatedBean> cartList) {
        this.mContext = mContext;
        this.cartList = cartList;
    }

    @Override
    public int getItemCount() {
        // For example, a null list gives 0 and a list of 12 customers gives 12, so
        // onBindViewHolder is never asked for a row that does not exist.
        return cartList == null ? 0 : cartList.size();
    }

    /**
     * One view type a position, as in AdapterForAllocatedCustmer, so a hidden check-in button is
     * never carried to another customer's row.
     */
    @Override
    public int getItemViewType(int position) {
        // With one type per position, 20 customers can mean 20 separate view pools;
        // onCreateViewHolder ignores the type and inflates the same layout each time.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_ccustomer, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listeners below capture this customer; they are set again on every bind, so a reused
        // holder always acts on the customer it now shows.
        final CustomerAllocatedBean customer = cartList.get(position);

        holder.name.setText(customer.getName());
        holder.mobile.setText(customer.getPhone());
        holder.address.setText(customer.getAddress());
        // The label is joined to the value as text, so a null code or store name shows as the word
        // "null" after the label.
        holder.storeCode.setText("Customer code: " + customer.getCustomer_code());
        holder.storeName.setText("Store Name: " + customer.getStore_name());

        holder.checkIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal "checkin" or "checkout" goes into the request body and also picks
                // the success Toast text in SendingCheckin.
                sendCheckin(customer, "checkin", holder.checkIn);
            }
        });
        holder.checkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCheckin(customer, "checkout", holder.checkOut);
            }
        });
        holder.direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing is saved under these keys the values are null, and the URL carries
                // "null" in place of a coordinate.
                String latiCurrent = Configuration.getSharedPrefrenceValue(mContext, Constant.LATITUDE);
                String longiCurrent = Configuration.getSharedPrefrenceValue(mContext, Constant.LONGITUDE);
                // With a saved position of 12.9, 77.6 and a customer at 13.0, 77.5 the URL becomes
                // ...saddr=12.9,77.6&daddr=13.0,77.5.
                String url = "http://maps.google.com/maps?saddr=" + latiCurrent + "," + longiCurrent
                        + "&daddr=" + customer.getLatitude() + "," + customer.getLongitude();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The intent is aimed at this one Maps activity, so no app chooser is offered.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Hides the tapped button once the request is on its way; offline nothing is sent and the
     * button stays.
     */
    private void sendCheckin(CustomerAllocatedBean customer, String type, TextView button) {
        // The connection is checked before anything is read or sent, so an offline tap only shows
        // the Toast.
        if (!Configuration.isInternetConnection(mContext)) {
            Toast.makeText(mContext, Constant.NO_INTERNET_MSG, Toast.LENGTH_LONG).show();
            return;
        }
        String userId = Configuration.getSharedPrefrenceValue(mContext, Constant.USER_ID);
        String latitude = Configuration.getSharedPrefrenceValue(mContext, Constant.LATITUDE);
        String longitude = Configuration.getSharedPrefrenceValue(mContext, Constant.LONGITUDE);
        // Built by the other adapter's static helper, so both customer lists send the same fields:
        // user id, customer id, latitude, longitude and type.
        String json = AdapterForAllocatedCustmer.toJSon(userId, customer.getCustomerID(), latitude, longitude, type);
        // Each tap starts its own task; nothing here stops two taps from sending twice before the
        // button hides.
        new SendingCheckin(type).execute(json);
        // The button is hidden as soon as the task starts, before any reply; if the server then
        // reports a failure, only the Toast says so and the button stays hidden.
        button.setVisibility(View.GONE);
    }

    /**
     * Looks up the eight row views once per inflated row so binding only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView mobile;
        private TextView address;
        private TextView storeCode;
        private TextView storeName;
        private TextView checkIn;
        private TextView checkOut;
        private TextView direction;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            mobile = (TextView) itemView.findViewById(R.id.mobile);
            address = (TextView) itemView.findViewById(R.id.address);
            storeCode = (TextView) itemView.findViewById(R.id.store_code);
            storeName = (TextView) itemView.findViewById(R.id.store_name);
            // In this layout the check-in button has the id view_customet.
            checkIn = (TextView) itemView.findViewById(R.id.view_customet);
            checkOut = (TextView) itemView.findViewById(R.id.check_out);
            direction = (TextView) itemView.findViewById(R.id.direction);
        }
    }

    /**
     * Sends one check-in or check-out through WE_Checkin and tells the result with a Toast.
     */
    private class SendingCheckin extends AsyncTask<String, String, String> {
        /**
         * Kept so onPostExecute can word the Toast; only "checkin" gives "Checked in", and any
         * other value gives "Checked out".
         */
        private final String type;

        SendingCheckin(String type) {
            this.type = type;
        }

        @Override
        protected String doInBackground(String... args) {
            // Runs off the main thread; args[0] is the JSON body built in sendCheckin.
            return new WE_Checkin().sendDetail(mContext, args[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The comparison is called on the literal, so a null result does not throw and falls
            // to the else branch.
            if ("success".equalsIgnoreCase(result)) {
                Toast.makeText(mContext, "checkin".equals(type) ? "Checked in" : "Checked out", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
            }
        }
    }
}
