/*
 * Copies four counters from the dashboard object into the preferences after a success answer. Data
 * that is not an object makes store throw, so sendDetail reports failure.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the order dashboard {userID, brandID} into the preferences ORDER_CREATED,
 * ORDER_TOTAL_AMOUNT, VISITED_CUSTOMER and DISTANCE (the allocated customers).
 */
public class WE_home_new extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_home_new;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        JSONObject home = object(data);
        savePref(context, Constant.ORDER_CREATED, text(home, "order_created"));
        savePref(context, Constant.ORDER_TOTAL_AMOUNT, text(home, "order_total_amount"));
        savePref(context, Constant.VISITED_CUSTOMER, text(home, "visited_customer"));
        // The allocated_customer value is saved under the DISTANCE key, so whatever reads DISTANCE
        // gets this count.
        savePref(context, Constant.DISTANCE, text(home, "allocated_customer"));
    }
}
