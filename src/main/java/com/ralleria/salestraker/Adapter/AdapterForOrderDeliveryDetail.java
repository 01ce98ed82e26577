/*
 * Shows a delivered order as a list of product rows and keeps the order's total quantity and net
 * sale in two TextViews that the caller owns. Each row reads its name, sale price, quantity, net
 * sale and SKU from parallel static arrays in Constant, indexed by adapter position. Edits are
 * written back into those same arrays, so the arrays are state shared with any screen that reads
 * them later. Editing a row's quantity recomputes that row's net sale and then re-sums every row.
 * Editing the NED field records its text per product ID in Constant.nedMap.
 */
package com.ralleria.salestraker.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Been.GetProductBean;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.R;

import java.util.List;
import java.util.Locale;

import static com.ralleria.salestraker.Constent.Constant.FIRST_DETAIL_PRODUCT_NAME;
import static com.ralleria.salestraker.Constent.Constant.FIRST_DETAIL_PRODUCT_NET_SALE;
import static com.ralleria.salestraker.Constent.Constant.FIRST_DETAIL_PRODUCT_QTY;
import static com.ralleria.salestraker.Constent.Constant.FIRST_DETAIL_PRODUCT_SALE_PRICE;
import static com.ralleria.salestraker.Constent.Constant.FIRST_EDITABLE_GST;
import static com.ralleria.salestraker.Constent.Constant.FIRST_EDITABLE_PRICE;
import static com.ralleria.salestraker.Constent.Constant.FIRST_EDITABLE_RETAIL_PRICE;
import static com.ralleria.salestraker.Constent.Constant.FIRST_SKU_SIZE;
import static com.ralleria.salestraker.Constent.Constant.FIRST_SKU_UNIT;

/**
 * Expects cartList and the Constant arrays to share length and order. The list only fixes the row
 * count; every value shown comes from the arrays at the same index.
 */
public class AdapterForOrderDeliveryDetail extends RecyclerView.Adapter<AdapterForOrderDeliveryDetail.ViewHolder> {
    List<GetProductBean> cartList;
    Context mContext;
    /**
     * Caller-owned TextViews for the order totals; only quantity and netPrice are written by this
     * adapter.
     */
    TextView quantity, nedtext;
    TextView netPrice;
    Double finalNed;
    /**
     * These running totals are rebuilt from index 0 on each bind and on each quantity edit. They
     * are fields rather than locals because the anonymous watchers below must assign them.
     */
    Double finalNetSale;
    int finalQty;

    public AdapterForOrderDeliveryDetail(Context context, List<GetProductBean> cartList, TextView quantity, TextView netPrice, TextView nedtext) {
        this.mContext = context;
        this.quantity = quantity;
        this.netPrice = netPrice;
        this.cartList = cartList;
        this.quantity = quantity;
        this.netPrice = netPrice;
        this.nedtext = nedtext;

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
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_for_delivered_adapter, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, and RecyclerView pools holders by type. A recycled
     * holder is therefore only rebound to the position it first showed.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GetProductBean productDetails = cartList.get(position);
        try {
            holder.productname.setText(FIRST_DETAIL_PRODUCT_NAME[position]);
            holder.salePrice.setText(FIRST_DETAIL_PRODUCT_SALE_PRICE[position]);
            // The quantity field is filled before this bind's watcher is attached below, so
            // setting it here does not run the recalculation added in this call.
            holder.editQty.setText(FIRST_EDITABLE_PRICE[position]);
            holder.netSale.setText(FIRST_DETAIL_PRODUCT_NET_SALE[position]);
            // Example: a quantity of 4 shows as "(Qty :4)", and a size of 500 with unit ml shows
            // as "(500ml)".
            holder.secondQty.setText("(Qty :" + FIRST_DETAIL_PRODUCT_QTY[position] + ")");
            holder.skuItem.setText("(" + FIRST_SKU_SIZE[position] +
                    FIRST_SKU_UNIT[position] + ")");


            // Shows this row's product name, MRP and GST in a dialog. Because setCancelable(false)
            // is set, the dialog closes only through OK, whose empty handler just lets it dismiss.
            holder.details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String massage = "PRODUCT:  " + FIRST_DETAIL_PRODUCT_NAME[position]
                            + "\nMRP:  Rs. " + FIRST_EDITABLE_RETAIL_PRICE[position] +
                            "\nGST:  " + FIRST_EDITABLE_GST[position] + "%";
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setCancelable(false);
                    dialog.setMessage(massage);
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

                    AlertDialog alert = dialog.create();
                    alert.show();

                }
            });

            // Re-sums the whole order from the arrays, not just this row; quantities are parsed as
            // ints and net sales as doubles. Example: quantities "2" and "3" with net sales
            // "20.00" and "7.50" give 5 and 27.5. String.valueOf prints 27.5 here, while the
            // empty-field branch below prints 27.50.
            for (int i = 0; i < FIRST_EDITABLE_PRICE.length; i++) {
                if (i == 0) {

                    // Index 0 seeds the totals, which discards whatever an earlier pass left in
                    // the fields.
                    finalQty = Integer.valueOf(FIRST_EDITABLE_PRICE[i]);
                    finalNetSale = Double.valueOf(FIRST_DETAIL_PRODUCT_NET_SALE[i]);

                } else {
                    finalQty = finalQty + Integer.valueOf(FIRST_EDITABLE_PRICE[i]);
                    finalNetSale = finalNetSale + Double.valueOf(FIRST_DETAIL_PRODUCT_NET_SALE[i]);
                }
            }

            quantity.setText(String.valueOf(finalQty));
            netPrice.setText(String.valueOf(finalNetSale));
            holder.editQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(holder.editQty, InputMethodManager.SHOW_IMPLICIT);
                    if (!holder.editQty.getText().toString().isEmpty()) {
                        try {
                            // The edited text is stored in the shared array before it is parsed,
                            // so it stays there even if a parse later in this block throws.
                            FIRST_EDITABLE_PRICE[position] = holder.editQty.getText().toString();
                            // Row net sale is quantity times sale price, formatted to two decimals
                            // with Locale.US so the separator is a dot. Example: quantity "3" at
                            // price "12.50" stores and shows "37.50".
                            Double finalValue = (Double.valueOf(holder.editQty.getText().toString())) * (Double.valueOf(FIRST_DETAIL_PRODUCT_SALE_PRICE[position]));
                            FIRST_DETAIL_PRODUCT_NET_SALE[position] = String.format(Locale.US, "%.2f", finalValue);
                            holder.netSale.setText(FIRST_DETAIL_PRODUCT_NET_SALE[position]);
                            // The loop runs to the sale-price array's length but indexes the
                            // quantity and net-sale arrays, so all three must be the same length.
                            for (int i = 0; i < FIRST_DETAIL_PRODUCT_SALE_PRICE.length; i++) {
                                if (i == 0) {
                                    finalQty = Integer.valueOf(FIRST_EDITABLE_PRICE[i]);
                                    finalNetSale = Double.valueOf(FIRST_DETAIL_PRODUCT_NET_SALE[i]);

                                } else {
                                    finalQty = finalQty + Integer.valueOf(FIRST_EDITABLE_PRICE[i]);
                                    finalNetSale = finalNetSale + Double.valueOf(FIRST_DETAIL_PRODUCT_NET_SALE[i]);
                                }
                            }
                            quantity.setText(String.valueOf(finalQty));
                            netPrice.setText(String.valueOf(finalNetSale));
                        } catch (NumberFormatException nfe) {
                            Toast.makeText(mContext, "value is too large", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An emptied field counts as quantity 0. The row's net sale becomes
                        // "0.00", and the re-sum drops that row's share from the totals.
                        FIRST_EDITABLE_PRICE[position] = "0";
                        Double finalValue = (Double.valueOf("0")) * (Double.valueOf(FIRST_DETAIL_PRODUCT_SALE_PRICE[position]));
                        FIRST_DETAIL_PRODUCT_NET_SALE[position] = String.format(Locale.US, "%.2f", finalValue);
                        holder.netSale.setText(FIRST_DETAIL_PRODUCT_NET_SALE[position]);
                        for (int i = 0; i < FIRST_DETAIL_PRODUCT_SALE_PRICE.length; i++) {
                            if (i == 0) {
                                finalQty = Integer.valueOf(FIRST_EDITABLE_PRICE[i]);
                                finalNetSale = Double.valueOf(FIRST_DETAIL_PRODUCT_NET_SALE[i]);

                            } else {
                                finalQty = finalQty + Integer.valueOf(FIRST_EDITABLE_PRICE[i]);
                                finalNetSale = finalNetSale + Double.valueOf(FIRST_DETAIL_PRODUCT_NET_SALE[i]);
                            }
                        }
                        quantity.setText(String.valueOf(finalQty));
                        // Only in this branch is the net total formatted to two decimals; the
                        // other total updates print the raw double.
                        netPrice.setText(String.format(Locale.US, "%.2f", finalNetSale));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // NED text is keyed by this row's product ID in the shared Constant.nedMap, and each
            // change replaces the previous entry. Clearing the field removes the entry.
            holder.ned.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(holder.ned, InputMethodManager.SHOW_IMPLICIT);
                    if (!holder.ned.getText().toString().isEmpty()) {
                        try {
                            Constant.nedMap.put(Constant.FIRST_DETAIL_PRODUCT_ID[position],
                                    holder.ned.getText().toString());
                            System.out.println("nedMap==-=>" + Constant.nedMap.toString());
                        } catch (NumberFormatException nfe) {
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
            // Any exception during binding, such as an index past the end of a Constant array, is
            // printed and leaves the row partly filled.
            e.printStackTrace();
        }

    }



    /**
     * Looks up the row's views once per holder, from layout_for_delivered_adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView productname, salePrice, netSale, secondQty, skuItem;
        public EditText editQty, ned;
        public LinearLayout details;


        public ViewHolder(View itemView) {
            super(itemView);
            productname = (TextView) itemView.findViewById(R.id.productName);
            salePrice = (TextView) itemView.findViewById(R.id.saleprice);
            secondQty = (TextView) itemView.findViewById(R.id.qty_second);
            netSale = (TextView) itemView.findViewById(R.id.netsale);
            editQty = (EditText) itemView.findViewById(R.id.qty);
            skuItem = (TextView) itemView.findViewById(R.id.sku_unit);
            ned = (EditText) itemView.findViewById(R.id.ned);
            details = (LinearLayout) itemView.findViewById(R.id.details);


        }


    }

    public void popup(String s) {
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
