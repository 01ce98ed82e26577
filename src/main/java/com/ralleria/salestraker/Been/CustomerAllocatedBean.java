/*
 * Holds one allocated customer as plain strings. AdapterRootwiseCustomer shows its name, phone,
 * address, code and store name in a row, sends its id in the check-in request and puts its
 * coordinates into the Maps route.
 */
package com.ralleria.salestraker.Been;

import java.util.ArrayList;
import java.util.List;

public class CustomerAllocatedBean {
    /**
     * One static list shared process-wide; nothing in this class fills or clears it.
     */
    public static List<CustomerAllocatedBean> cartList = new ArrayList<CustomerAllocatedBean>();
    /**
     * This is the value sent as the customer id in check-in and check-out requests.
     */
    private String customerID;
    private String name;
    private String phone;
    private String address;
    private String customer_code;
    private String store_name;
    /**
     * Text that is pasted unchanged into the daddr part of the directions URL, so whatever form it
     * arrives in is what Maps receives.
     */
    private String latitude;
    private String longitude;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
