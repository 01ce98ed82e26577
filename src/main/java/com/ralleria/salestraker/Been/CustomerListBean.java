/*
 * Holds a customer's id, name and code as strings for lists that need only these three, with a
 * static list shared across the process.
 */
package com.ralleria.salestraker.Been;

import java.util.ArrayList;
import java.util.List;

public class CustomerListBean {
    /**
     * Static and mutable, so whatever one screen puts here the next one sees until someone clears
     * it.
     */
    public static List<CustomerListBean> customerListBeans = new ArrayList<CustomerListBean>();
    private String customerID;
    private String name;
    private String customer_code;

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }
}
