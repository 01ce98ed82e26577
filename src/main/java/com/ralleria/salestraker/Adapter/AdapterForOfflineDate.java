/*
 * Shows payment collection records, one card per PaymentCollectionBean, with date added, customer,
 * bank, branch, invoice, other payment type, number and amount, and cash amount. The ViewHolder
 * keeps no views of its own. Instead, initView points one set of adapter fields at a row's views,
 * once when the holder is created and again at the start of each bind. onBindViewHolder then
 * writes the bean's values through those fields, so it depends on initView running first within
 * the same call.
 */
package com.ralleria.salestraker.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralleria.salestraker.Been.PaymentCollectionBean;
import com.ralleria.salestraker.R;

import java.util.List;

public class AdapterForOfflineDate extends RecyclerView.Adapter<AdapterForOfflineDate.ViewHolder> {
    Context mContext;
    private List<PaymentCollectionBean> cartList;
    OnItemClickListener mItemClickListener;

    public AdapterForOfflineDate(Context mContext, List<PaymentCollectionBean> cartList) {
        this.mContext = mContext;
        this.cartList = cartList;
    }
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    /**
     * Points the adapter fields at the views of one row's holder.
     */
    private void initView(View itemView){
        // findViewById returns null for an ID missing from the layout; the later setText on that
        // field then throws inside the bind's try and leaves the following fields unfilled.
        cardId=(LinearLayout) itemView.findViewById(R.id.card_id);
        addedOn=(TextView)itemView.findViewById(R.id.added_on);
        customerId=(TextView)itemView.findViewById(R.id.customer_id);
        bankName=(TextView)itemView.findViewById(R.id.bank_name);
        branchName=(TextView)itemView.findViewById(R.id.branch_name);
        invoiceId=(TextView)itemView.findViewById(R.id.invoice_id);
        otherPaymentType=(TextView)itemView.findViewById(R.id.other_payment_type);
        otherPaymentNo=(TextView)itemView.findViewById(R.id.other_payment_no);
        otherAmount=(TextView)itemView.findViewById(R.id.other_amount);
        cashAmount=(TextView)itemView.findViewById(R.id.cash_amount);


    }
    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // A null cartList makes size() throw; the catch keeps count at 0.
            count = cartList.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return count;
    }

    @Override
    public AdapterForOfflineDate.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_off_line, parent, false);
        return new AdapterForOfflineDate.ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so onCreateViewHolder runs for each new position,
        // and each run repoints the shared fields.
        return position;
    }

    /**
     * The fields are pointed at the bound holder's views before they are filled.
     */
    @Override
    public void onBindViewHolder(AdapterForOfflineDate.ViewHolder holder, final int position) {
        final PaymentCollectionBean payment= cartList.get(position);
        // Without this call, the fields would still point at the views of the most recently
        // created holder, and this row's values would go into that other row.
        initView(holder.itemView);


        try {

            // The fields are filled in this order inside one try, so a failing getter or null view
            // stops every field after it.
            addedOn.setText(payment.getAdded_on());
            customerId.setText(payment.getCustomerID());
            bankName.setText(payment.getBank_name());
            branchName.setText(payment.getBranch_name());
            invoiceId.setText(payment.getInvoiceID());
            otherPaymentType.setText(payment.getOther_payment_type());
            otherPaymentNo.setText(payment.getOther_pay_number());
            otherAmount.setText(payment.getOther_pay_amount());
            cashAmount.setText(payment.getCash_amount());

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs initView at creation; the fields then point at this new row until the next bind
            // points them at the row being bound.
            AdapterForOfflineDate.this.initView(itemView);
        }

        @Override
        public void onClick(View v) {

        }
    }
    /**
     * Shared by all rows: there is one set of view fields for the whole adapter, pointed at the
     * row being bound.
     */
    private LinearLayout cardId;
    private TextView addedOn;
    private TextView customerId;
    private TextView bankName;
    private TextView branchName;
    private TextView invoiceId;
    private TextView otherPaymentType;
    private TextView otherPaymentNo;
    private TextView otherAmount;
    private TextView cashAmount;
    private TextView sms;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
