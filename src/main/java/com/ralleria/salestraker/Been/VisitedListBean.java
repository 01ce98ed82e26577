/*
 * Describes a visited store for display: its image reference, name and customer code, an invoice
 * number, date and ar_amount, and the store's position, all held as unparsed strings.
 */
package com.ralleria.salestraker.Been;

import java.util.ArrayList;
import java.util.List;

public class VisitedListBean {
    /**
     * Static and shared by every screen for the life of the process; nothing in this class fills
     * or clears it.
     */
    public static List<VisitedListBean> cartList = new ArrayList<VisitedListBean>();
    private String customer_image;
    private String store_name;
    private String customer_code;
    /**
     * Only the invoice number is kept here, not an invoice id, so this record alone cannot be
     * matched against beans keyed by invoiceID.
     */
    private String invoice_no;
    private String invoice_date;
    private String ar_amount;
    /**
     * Latitude and longitude are a pair; readers need both, and a null in either one is kept as
     * null, not replaced with zero.
     */
    private String latitude;
    private String longitude;

    public String getCustomer_image() {
        return customer_image;
    }

    public void setCustomer_image(String customer_image) {
        this.customer_image = customer_image;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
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

    public String getAr_amount() {
        return ar_amount;
    }

    public void setAr_amount(String ar_amount) {
        this.ar_amount = ar_amount;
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
