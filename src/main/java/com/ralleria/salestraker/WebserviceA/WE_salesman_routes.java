/*
 * Fetches the routes of the signed-in salesman and puts them in the shared static route list.
 * endpoint supplies the service address from Constant. store walks the answer's JSON array and
 * turns each row into a SalesRouteBean holding the route id, its name and its customer count.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Been.SalesRouteBean;
import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's routes {userID, brandID} into SalesRouteBean.salesRouteBeans, and nothing else.
 */
public class WE_salesman_routes extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_salesman_routes;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        JSONArray rows = array(data);
        List<SalesRouteBean> list = new ArrayList<SalesRouteBean>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            SalesRouteBean bean = new SalesRouteBean();
            bean.setRouteID(text(row, "routeID"));
            bean.setRoute_name(text(row, "route_name"));
            bean.setCustomer_count(text(row, "customer_count"));
            list.add(bean);
        }
        // Set once, after the loop, so the previous routes are replaced rather than added to. An
        // empty array leaves an empty list, not null.
        SalesRouteBean.salesRouteBeans = list;
    }
}
