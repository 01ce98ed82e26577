/*
 * Shows categories as checkbox rows and keeps two shared selection lists in Constant in step with
 * the boxes. onCreateViewHolder inflates one row layout, and each ViewHolder finds its description
 * text and checkbox once. onBindViewHolder writes the category name and attaches a listener. When
 * the box is checked, the listener appends the category's ID to Constant.selectedItemBeans and its
 * name to Constant.selectedProducts; when it is unchecked, the listener removes them. Both lists
 * are reached through the class name, so other code reads the current choice from Constant rather
 * than from this adapter.
 */
package com.ralleria.salestraker.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralleria.salestraker.Been.CategoryBean;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.R;

import java.util.List;

public class AdapeterProductSelection extends RecyclerView.Adapter<AdapeterProductSelection.ViewHolder> {
    Context mContext;
    List<CategoryBean> categoryBeanList;
    OnItemClickListener mItemClickListener;

    public AdapeterProductSelection(Context mContext, List<CategoryBean> categoryBeanList) {
        this.mContext = mContext;
        this.categoryBeanList = categoryBeanList;

    }
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    @Override
    public int getItemCount() {
        // If categoryBeanList is null, size() throws, the exception is caught and count stays 0,
        // so the list shows no rows instead of failing.
        int count = 0;
        try {
            count = categoryBeanList.size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return count;
    }

    @Override
    public AdapeterProductSelection.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multipal_selection, parent, false);
        return new AdapeterProductSelection.ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        // The item ID is just the row index, so an ID belongs to a position, not to a category,
        // and changes if the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position; onCreateViewHolder ignores viewType and inflates the same layout for every
        // type.
        return position;
    }

    @Override
    public void onBindViewHolder(AdapeterProductSelection.ViewHolder holder, final int position) {
        // get is outside the try, so an index past the end of the list is not caught here.
        final CategoryBean category = categoryBeanList.get(position);
        try {
            System.out.println("name==>" + category.getCategory());
            holder.textDiscription.setText(category.getCategory());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A new listener replaces the old one on every bind. It captures this position and reads
        // categoryBeanList again when the box changes, so the list must still hold the same
        // category at that index.
        holder.itemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    System.out.println("false="+isChecked);
                    // ID and name are added as a pair.
                    Constant.selectedItemBeans.add(categoryBeanList.get(position).getCategoryID());
                    // IDs and names go into two separate lists in the same order, so the entries
                    // match by index only while every add and remove stays paired as it is here.
                    Constant.selectedProducts.add(categoryBeanList.get(position).getCategory());
                    System.out.println("false="+Constant.selectedItemBeans.toString());

                }else {
                    System.out.println("false="+isChecked);
                    // ID and name are removed as a pair.
                    Constant.selectedItemBeans.remove(categoryBeanList.get(position).getCategoryID());
                    Constant.selectedProducts.remove(categoryBeanList.get(position).getCategory());
                    System.out.println("false="+isChecked);
                    System.out.println("false="+Constant.selectedItemBeans.toString());
                }
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textDiscription;


        private CheckBox itemCheck;


        /**
         * Looks up the two child views once per inflated row, so binding does not search the
         * layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textDiscription =(TextView)itemView.findViewById(R.id.text_discription);
           itemCheck =(CheckBox)itemView.findViewById(R.id.item_check);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

}
