/*
 * Lists visited stores with their image, store code, invoice number and date, and AR amount. Each
 * row has a button that opens Google Maps directions from the saved location to the store. The row
 * views live in adapter-level fields, not in the holder, and both the holder constructor and
 * onBindViewHolder call initView. Those fields therefore point at whichever row was created or
 * bound most recently, so they must only be used while that row is being bound.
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

import com.ralleria.salestraker.Been.VisitedListBean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Adapter_for_visited_store extends RecyclerView.Adapter<Adapter_for_visited_store.ViewHolder> {
    OnItemClickListener mItemClickListener;
    Context mContext;
    private List<VisitedListBean> cartList;
    private ImageView image;
    /**
     * Shared across all rows; each call to initView repoints them at a single row's views.
     */
    private TextView storeName, invoiceNo, storeCode, invoiceDate, distance, arAmount;
    private TextView viewInvoiceId, direction;

    public Adapter_for_visited_store(Context context, List<VisitedListBean> cartList) {
        this.mContext = context;
        this.cartList = cartList;

    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Points the shared view fields at the views of one row; onBindViewHolder points them at the
     * holder passed to it before writing into them.
     */
    private void initView(View view) {
        image = (ImageView) view.findViewById(R.id.image);
        storeName = (TextView) view.findViewById(R.id.store_name);
        storeCode = (TextView) view.findViewById(R.id.store_code);
        invoiceNo = (TextView) view.findViewById(R.id.invoice_no);
        invoiceDate = (TextView) view.findViewById(R.id.invoice_date);
        distance = (TextView) view.findViewById(R.id.distance);
        arAmount = (TextView) view.findViewById(R.id.ar_amount);
        viewInvoiceId = (TextView) view.findViewById(R.id.view_invoice_id);
        direction = (TextView) view.findViewById(R.id.direction);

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
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_invoice_detail, parent, false);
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
        final VisitedListBean visitedListBean = cartList.get(position);
        // Repoints the shared fields at this holder's views before anything is written. Without
        // this step the text would land in whichever row was created or bound last.
        initView(holder.itemView);
        try {
            // Picasso loads the customer image asynchronously into this row's ImageView; it
            // refuses an empty path, so a store without an image keeps the placeholder.
            if (visitedListBean.getCustomer_image() != null && !visitedListBean.getCustomer_image().trim().isEmpty()) {
                Picasso.with(mContext).load(visitedListBean.getCustomer_image()).into(image);
            }
            // The store fields are written only through the shared fields that initView has just
            // pointed at this row.
            storeName.setText("Store Name:     " + visitedListBean.getStore_name());
            storeCode.setText("Store Code:     " + visitedListBean.getCustomer_code());
            invoiceNo.setText("Invoice No.     " + visitedListBean.getInvoice_no());
            invoiceDate.setText("Invoice Date  " + visitedListBean.getInvoice_date());
            arAmount.setText("                AR Amount        " + visitedListBean.getAr_amount());
            try {
                direction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The start point comes from shared preferences at click time. The
                        // destination comes from the bean captured for this row, so the click does
                        // not depend on the shared view fields.
                        String latitude1 = Configuration.getSharedPrefrenceValue(mContext, Constant.LATITUDE);
                        String longitude1 = Configuration.getSharedPrefrenceValue(mContext, Constant.LONGITUDE);
                        String uri = "http://maps.google.com/maps?saddr=" + latitude1 + "," + longitude1 + "&daddr=" + visitedListBean.getLatitude() + "," + visitedListBean.getLongitude();
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(uri));
                        // Targets the Google Maps app directly; NEW_TASK lets mContext start it
                        // even when it is not an Activity context.
                        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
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

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewHolder(View itemView) {
            super(itemView);
            // Points the shared fields at this new row; onBindViewHolder points them again before
            // filling it.
            initView(itemView);
        }

        /**
         * Passes the row view and getPosition() to the registered listener; does nothing when no
         * listener has been set.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }

    /**
     * Row-click callback, registered through setOnItemClickListener.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
