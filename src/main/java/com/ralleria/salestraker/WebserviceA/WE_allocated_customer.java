/*
 * Turns the data array of a success answer into CustomerAllocatedBean objects, one per row in
 * server order, and publishes them as the shared static list. The two subclasses change only the
 * endpoint, so they reuse this parsing.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Been.CustomerAllocatedBean;
import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's allocated customers {userID} into CustomerAllocatedBean.cartList.
 * WE_all_customer and WE_route_wise_customer answer the same rows.
 */
public class WE_allocated_customer extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_allocated_customer;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        // Null data gives an empty list, so an answer with no rows publishes an empty cartList;
        // data that is not an array throws, and the call reports failure.
        JSONArray rows = array(data);
        List<CustomerAllocatedBean> list = new ArrayList<CustomerAllocatedBean>();
        for (int i = 0; i < rows.length(); i++) {
            // getJSONObject throws for a row that is not an object, and that fails the whole call.
            JSONObject row = rows.getJSONObject(i);
            CustomerAllocatedBean bean = new CustomerAllocatedBean();
            bean.setCustomerID(text(row, "customerID"));
            bean.setName(text(row, "name"));
            bean.setPhone(text(row, "phone"));
            bean.setAddress(text(row, "address"));
            bean.setCustomer_code(text(row, "customer_code"));
            bean.setStore_name(text(row, "store_name"));
            bean.setLatitude(text(row, "latitude"));
            bean.setLongitude(text(row, "longitude"));
            list.add(bean);
        }
        // Assigned only after every row has parsed, so a bad row leaves the previous list in place
        // rather than a partial one.
        CustomerAllocatedBean.cartList = list;
    }
}
