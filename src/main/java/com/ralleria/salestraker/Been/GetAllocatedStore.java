/*
 * Joins an invoice and the customer it belongs to into one flat record. The first six fields
 * describe the invoice; the rest describe the customer and its store, including a position and a
 * geofence radius. Every field is a string written and read through accessors without validation,
 * so any number here, such as an amount or the radius, must be parsed by the reader.
 */
package com.ralleria.salestraker.Been;

import java.util.ArrayList;
import java.util.List;

public class GetAllocatedStore {
    /**
     * A single static list shared by all screens for the life of the process; nothing in this
     * class fills or clears it.
     */
    public static List<GetAllocatedStore> cartList = new ArrayList<GetAllocatedStore>();
    /**
     * invoiceID and invoice_no are separate fields; one does not stand in for the other, and
     * nothing here keeps them in step.
     */
    private String invoiceID;
    private String invoice_no;
    private String invoice_date;
    private String total_amount;
    private String ar_amount;
    private String invoice_category;
    /**
     * Customer fields start here; the record holds one customer per invoice, so a customer with
     * two invoices appears in two records.
     */
    private String customerID;
    private String name;
    private String phone;
    private String email;
    private String customer_code;
    private String store_name;
    private String address;
    private String customer_image;
    private String latitude;
    private String longitude;
    /**
     * Kept as text with no unit fixed here, and nothing in this class measures the position
     * against it.
     */
    private String geofence_radius;

    public String getInvoiceID() {
        return invoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getInvoice_date() {
        return invoice_date;
    }

    public void setInvoice_date(String invoice_date) {
        this.invoice_date = invoice_date;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getAr_amount() {
        return ar_amount;
    }

    public void setAr_amount(String ar_amount) {
        this.ar_amount = ar_amount;
    }

    public String getInvoice_category() {
        return invoice_category;
    }

    public void setInvoice_category(String invoice_category) {
        this.invoice_category = invoice_category;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomer_image() {
        return customer_image;
    }

    public void setCustomer_image(String customer_image) {
        this.customer_image = customer_image;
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

    public String getGeofence_radius() {
        return geofence_radius;
    }

    public void setGeofence_radius(String geofence_radius) {
        this.geofence_radius = geofence_radius;
    }
}
