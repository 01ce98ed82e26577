/*
 * Records one payment taken from a customer against an invoice. It holds who collected it, the
 * cash part, an optional second payment given by type, number and amount, the bank and branch, and
 * where and when it was taken. All thirteen fields are strings with matching accessors. Nothing
 * here checks or links them, so no total of cash_amount and other_pay_amount is computed.
 */
package com.ralleria.salestraker.Been;

/**
 * One row of the payment_submit table. Gson writes these field names as the keys of the sync
 * request, so they are the column names.
 */
public class PaymentCollectionBean {
    /**
     * Renaming any field changes the key Gson writes for it, so these names must match the table's
     * columns exactly.
     */
    private String userID;
    private String customerID;
    private String invoiceID;
    private String cash_amount;
    private String other_payment_type;
    private String other_pay_number;
    /**
     * Kept apart from cash_amount; a payment split between cash and another method fills both.
     */
    private String other_pay_amount;
    private String branch_name;
    private String bank_name;
    /**
     * Stored and sent as text; this class does not derive it from latitude and longitude.
     */
    private String distance;
    private String latitude;
    private String longitude;
    /**
     * No date format is enforced here; the string is written and sent exactly as set.
     */
    private String added_on;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getInvoiceID() {
        return invoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public String getCash_amount() {
        return cash_amount;
    }

    public void setCash_amount(String cash_amount) {
        this.cash_amount = cash_amount;
    }

    public String getOther_payment_type() {
        return other_payment_type;
    }

    public void setOther_payment_type(String other_payment_type) {
        this.other_payment_type = other_payment_type;
    }

    public String getOther_pay_number() {
        return other_pay_number;
    }

    public void setOther_pay_number(String other_pay_number) {
        this.other_pay_number = other_pay_number;
    }

    public String getOther_pay_amount() {
        return other_pay_amount;
    }

    public void setOther_pay_amount(String other_pay_amount) {
        this.other_pay_amount = other_pay_amount;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }
}
