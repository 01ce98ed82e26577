/*
 * Lists the stores allocated to the user, one row per GetAllocatedStore, showing contact details
 * and the summed AR amount. Each row's direction button opens Google Maps with a route from the
 * location last saved in shared preferences to the store's coordinates. Its view-invoice button
 * starts FragmentInvoiceDetailsActivity with that row's store and invoice fields as extras.
 */
package com.ralleria.salestraker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.salestraker.Been.GetAllocatedStore;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.FragmentInvoiceDetailsActivity;
import com.ralleria.salestraker.R;

import java.util.Arrays;
import java.util.List;

public class AdapterForStoreList extends RecyclerView.Adapter<AdapterForStoreList.ViewHolder> {
    private List<GetAllocatedStore> cartList;
    Context mContext;
    OnItemClickListener mItemClickListener;

    public AdapterForStoreList(Context context, List<GetAllocatedStore> cartList) {
        this.mContext = context;
        this.cartList = cartList;

    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private void initView() {

    }

    /**
     * A null list is reported as zero rows, because the exception thrown by size() is caught.
     */
    @Override
    public int getItemCount() {
        int listSize = 0;
        try {
            listSize = cartList.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_for_store_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetAllocatedStore allocatedStore = cartList.get(position);
        try {

            holder.invoiceNo.setText("Customer Code: " + allocatedStore.getCustomer_code());
            Double sum = 0.0;
            // The AR amount arrives as comma-separated numbers and is totalled here; for example,
            // "100.5,200" gives 300.5. A part that does not parse, including an empty string,
            // throws into the outer catch. The labels set after this point then stay as they were
            // for that bind.
            List<String> arAmounts = Arrays.asList(allocatedStore.getAr_amount().split(","));
            for (String temp : arAmounts) {
                sum = sum + Double.parseDouble(temp);
            }
            System.out.println("sum===>" + sum);
            holder.date.setText("Total AR Amount: " + sum);
            holder.storeName.setText("Store name: " + allocatedStore.getStore_name());
            holder.address.setText("Address: " + allocatedStore.getAddress());
            holder.retailerName.setText("Retailer name: " + allocatedStore.getName());
            holder.phone.setText("Mobile no:  " + allocatedStore.getPhone());
            try {
                holder.direction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The start point is read from shared preferences at click time, so it
                        // uses the latest saved location rather than the one present at bind time.
                        String latitude1 = Configuration.getSharedPrefrenceValue(mContext, Constant.LATITUDE);
                        String longitude1 = Configuration.getSharedPrefrenceValue(mContext, Constant.LONGITUDE);
                        String uri = "http://maps.google.com/maps?saddr=" + latitude1 + "," + longitude1 + "&daddr=" + allocatedStore.getLatitude() + "," + allocatedStore.getLongitude();
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(uri));
                        // setClassName sends the intent straight to the Google Maps app instead of
                        // letting the system choose a handler for the URL.
                        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        // NEW_TASK lets startActivity run from mContext even when it is not an
                        // Activity context.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(i);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the view-invoice button is wired to this holder's onClick; the direction button gets
     * its own listener in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;
        private TextView invoiceNo, date, storeName, address, retailerName, phone, distance;
        private TextView viewInvoiceId, direction;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            invoiceNo = (TextView) view.findViewById(R.id.invoice_no);
            date = (TextView) view.findViewById(R.id.date);
            storeName = (TextView) view.findViewById(R.id.store_name);
            address = (TextView) view.findViewById(R.id.address);
            distance = (TextView) view.findViewById(R.id.distance);
            retailerName = (TextView) view.findViewById(R.id.retailer_name);
            phone = (TextView) view.findViewById(R.id.phone);
            viewInvoiceId = (TextView) view.findViewById(R.id.view_invoice_id);
            direction = (TextView) view.findViewById(R.id.direction);
            viewInvoiceId.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row is looked up by getAdapterPosition at click time, so the extras come from
            // the list entry now in that slot. Both total_item and amount carry the raw
            // comma-separated AR string, not the sum shown in the row. total_ar carries
            // getTotal_amount.
            Intent intent = new Intent(mContext, FragmentInvoiceDetailsActivity.class);
            intent.putExtra("phone", cartList.get(getAdapterPosition()).getPhone());
            intent.putExtra("cus_ID", cartList.get(getAdapterPosition()).getCustomerID());
            intent.putExtra("phone", cartList.get(getAdapterPosition()).getPhone());
            intent.putExtra("name", cartList.get(getAdapterPosition()).getName());
            intent.putExtra("store_name", cartList.get(getAdapterPosition()).getStore_name());
            intent.putExtra("address", cartList.get(getAdapterPosition()).getAddress());
            intent.putExtra("invoice_no", cartList.get(getAdapterPosition()).getInvoice_no());
            intent.putExtra("in_date", cartList.get(getAdapterPosition()).getInvoice_date());
            intent.putExtra("invoice_cat", cartList.get(getAdapterPosition()).getInvoice_category());
            intent.putExtra("total_item", cartList.get(getAdapterPosition()).getAr_amount());
            intent.putExtra("invoiceID", cartList.get(getAdapterPosition()).getInvoiceID());
            intent.putExtra("amount", cartList.get(getAdapterPosition()).getAr_amount());
            intent.putExtra("total_ar", cartList.get(getAdapterPosition()).getTotal_amount());
            intent.putExtra("latitude", cartList.get(getAdapterPosition()).getLatitude());
            intent.putExtra("longitude", cartList.get(getAdapterPosition()).getLongitude());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
