/*
 * Holds one sales route's ID, name and customer count, all kept as strings, plus a static list of
 * such routes shared across the app.
 */
package com.ralleria.salestraker.Been;

import java.util.ArrayList;
import java.util.List;

public class SalesRouteBean {
    /**
     * Static, so one list lives for the whole process and every caller sees the same contents;
     * this class only creates it and never fills or clears it.
     */
    public static List<SalesRouteBean> salesRouteBeans = new ArrayList<SalesRouteBean>();
    private String routeID;
    private String route_name;
    private String customer_count;

    public String getRouteID() {
        return routeID;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public String getCustomer_count() {
        return customer_count;
    }

    public void setCustomer_count(String customer_count) {
        this.customer_count = customer_count;
    }
}
