/*
 * Shows a customer's invoices as rows of four text fields: invoice ID, date, total amount and the
 * ar amount. Rows are bound by position from invoiceList. Each holder caches its views once, and
 * onBindViewHolder copies the bean's getters into them. When a holder's onClick runs, it passes
 * the row view and its position to an optional OnItemClickListener.
 */
package com.ralleria.salestraker.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralleria.salestraker.Been.CustomerInvoiceBean;
import com.ralleria.salestraker.R;

import java.util.List;

public class AdapterCusomerInvoice extends RecyclerView.Adapter<AdapterCusomerInvoice.ViewHolder> {
    Context mContext;
    List<CustomerInvoiceBean> invoiceList;
    OnItemClickListener mItemClickListener;

    public AdapterCusomerInvoice(Context mContext, List<CustomerInvoiceBean> invoiceList) {
        this.mContext = mContext;
        this.invoiceList = invoiceList;

    }
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    @Override
    public int getItemCount() {
        // A null invoiceList makes size() throw; the catch leaves count at 0, which gives an empty
        // list.
        int count = 0;
        try {
            count = invoiceList.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return count;
    }

    @Override
    public AdapterCusomerInvoice.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_customer_invoice, parent, false);
        return new AdapterCusomerInvoice.ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so holders are never shared
        // between positions.
        return position;
    }

    @Override
    public void onBindViewHolder(AdapterCusomerInvoice.ViewHolder holder, final int position) {
        final CustomerInvoiceBean invoice=invoiceList.get(position);
        try {


            // All four setText calls share one try, so if one fails, the fields after it keep
            // whatever the row showed before.
            holder.invoiceId.setText(invoice.getInvoiceID());
            holder.date.setText(invoice.getInvoice_date());
            holder.invoiceAmount.setText(invoice.getTotal_amount());
            holder.arAmount.setText(invoice.getAr_amount());
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        private TextView invoiceId;
        private TextView date;
        private TextView invoiceAmount;
        private TextView arAmount;

        public ViewHolder(View itemView) {
            super(itemView);

            invoiceId = (TextView) itemView.findViewById(R.id.invoice_id);
            date = (TextView) itemView.findViewById(R.id.date);
            invoiceAmount = (TextView) itemView.findViewById(R.id.invoice_amount);
            arAmount = (TextView) itemView.findViewById(R.id.ar_amount);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional, and a click does nothing when none is set. getPosition
            // reports the holder's position at click time, not the one it had when bound.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }


}
