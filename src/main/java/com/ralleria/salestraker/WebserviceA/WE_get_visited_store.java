/*
 * Maps each row of a success answer's data array to a VisitedListBean with the store's image,
 * name, code, invoice number and date, ar_amount and position, and replaces the static list once
 * all rows are read.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Been.VisitedListBean;
import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stores the user checked in at today {userID, brandID} into VisitedListBean.cartList.
 */
public class WE_get_visited_store extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_get_visited_store;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        // Null data gives an empty list, so a day with no visits publishes no rows; data that is
        // not an array fails the call.
        JSONArray rows = array(data);
        List<VisitedListBean> list = new ArrayList<VisitedListBean>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            VisitedListBean bean = new VisitedListBean();
            bean.setCustomer_image(text(row, "customer_image"));
            bean.setStore_name(text(row, "store_name"));
            bean.setCustomer_code(text(row, "customer_code"));
            bean.setInvoice_no(text(row, "invoice_no"));
            bean.setInvoice_date(text(row, "invoice_date"));
            bean.setAr_amount(text(row, "ar_amount"));
            bean.setLatitude(text(row, "latitude"));
            bean.setLongitude(text(row, "longitude"));
            list.add(bean);
        }
        // Assigned after the loop, so a bad row leaves the previous list in place.
        VisitedListBean.cartList = list;
    }
}
