/*
 * Lists sales routes with each route's name and its customer count. Tapping a row's clickable
 * layout opens RootwiseCustomerActivity. Only the row's index is passed, as the int extra
 * "position", not the route bean itself. newsLayout is looked up but not used in binding.
 */
package com.ralleria.salestraker.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralleria.salestraker.Been.SalesRouteBean;
import com.ralleria.salestraker.R;
import com.ralleria.salestraker.RootwiseCustomerActivity;

import java.util.List;

public class AdapterForMyroute extends RecyclerView.Adapter<AdapterForMyroute.ViewHolder> {
    Context mContext;
    private List<SalesRouteBean> cartList;
    OnItemClickListener mItemClickListener;

    public AdapterForMyroute(Context mContext, List<SalesRouteBean> cartList) {
        this.mContext = mContext;
        this.cartList = cartList;
    }
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    private void initView(){

    }
    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // A null cartList makes size() throw; the catch leaves 0, so the list is empty.
            count = cartList.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return count;
    }

    @Override
    public AdapterForMyroute.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_store_route, parent, false);
        return new AdapterForMyroute.ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row a separate view type, so holders are not recycled
        // across positions.
        return position;
    }

    @Override
    public void onBindViewHolder(AdapterForMyroute.ViewHolder holder, final int position) {
        final SalesRouteBean route= cartList.get(position);


        try {
            holder.route.setText(route.getRoute_name());
            // The count is appended after the label; for example, 8 customers shows as "Customer:
            // 8".
            holder.cutomer.setText("Customer:  "+route.getCustomer_count());


            holder.mandirClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The listener captures the position from bind time, and that index into
                        // cartList is the only data the next screen receives.
                        Intent intent=new Intent(mContext, RootwiseCustomerActivity.class);
                        intent.putExtra("position",position);
                        // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity, for
                        // example the application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout newsLayout;
        private LinearLayout mandirClick;
        private TextView route;

        private TextView cutomer;

        public ViewHolder(View itemView) {
            super(itemView);

            newsLayout=(LinearLayout)itemView.findViewById(R.id.news_layout);
            mandirClick=(LinearLayout)itemView.findViewById(R.id.mandir_click);
            route=(TextView)itemView.findViewById(R.id.route);
            cutomer=(TextView)itemView.findViewById(R.id.cutomer);
        }

        @Override
        public void onClick(View v) {
            // Only reached if this holder is set as a click listener; with no OnItemClickListener
            // set, nothing happens.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
