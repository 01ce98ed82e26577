/*
 * Builds a CustomerListBean for each row of a success answer's data array, keeping only the ID,
 * name and customer code, then swaps in the static list with one assignment.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Been.CustomerListBean;
import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the customers on the user's routes {userID, brandID} into
 * CustomerListBean.customerListBeans.
 */
public class WE_get_customer_routewise extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_get_customer_routewise;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        // Null data gives an empty list; data that is not an array throws, and the call reports
        // failure.
        JSONArray rows = array(data);
        List<CustomerListBean> list = new ArrayList<CustomerListBean>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            CustomerListBean bean = new CustomerListBean();
            bean.setCustomerID(text(row, "customerID"));
            bean.setName(text(row, "name"));
            bean.setCustomer_code(text(row, "customer_code"));
            list.add(bean);
        }
        // Assigned after the loop, so a row that fails to parse leaves the earlier list untouched.
        CustomerListBean.customerListBeans = list;
    }
}
