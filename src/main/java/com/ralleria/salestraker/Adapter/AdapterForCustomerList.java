/*
 * Shows each customer as a single text row with the name on one line and the customer code on the
 * next. When a holder's onClick runs, it passes the row view and its position to an optional
 * OnItemClickListener.
 */
package com.ralleria.salestraker.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralleria.salestraker.Been.CustomerListBean;
import com.ralleria.salestraker.R;

import java.util.List;

public class AdapterForCustomerList extends RecyclerView.Adapter<AdapterForCustomerList.ViewHolder> {
    Context mContext;
    List<CustomerListBean> customerListBean;
    OnItemClickListener mItemClickListener;

    public AdapterForCustomerList(Context mContext, List<CustomerListBean> customerListBean) {
        this.mContext = mContext;
        this.customerListBean = customerListBean;

    }
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    private void initView(){

    }
    @Override
    public int getItemCount() {
        // size() on a null customerListBean throws, and the catch turns that into 0 rows.
        int count = 0;
        try {
            count = customerListBean.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return count;
    }

    @Override
    public AdapterForCustomerList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.text_row_items, parent, false);
        return new AdapterForCustomerList.ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so each row keeps holders of its own.
        return position;
    }

    @Override
    public void onBindViewHolder(AdapterForCustomerList.ViewHolder holder, final int position) {
        final CustomerListBean customer=customerListBean.get(position);
        try {
            // For example, name "Store A" and code "C-101" give two lines, "Store A" above
            // "C-101".
            holder.textDiscription.setText(customer.getName()+"\n"+customer.getCustomer_code());
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        private TextView textDiscription;

        public ViewHolder(View itemView) {
            super(itemView);
            textDiscription =(TextView)itemView.findViewById(R.id.text_discription);
        }

        @Override
        public void onClick(View v) {
            // A click is ignored when no listener is set; getPosition gives the position at click
            // time.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }


}
