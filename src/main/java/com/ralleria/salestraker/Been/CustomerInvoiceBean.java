/*
 * Carries one invoice of a customer: id, date, total and ar_amount, all stored as strings without
 * parsing, so any sum or date comparison must convert them first.
 */
package com.ralleria.salestraker.Been;

public class CustomerInvoiceBean {
    private String invoiceID;
    private String invoice_date;
    /**
     * The amounts stay text; no rounding or currency handling happens here.
     */
    private String total_amount;
    private String ar_amount;

    public String getInvoiceID() {
        return invoiceID;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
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
}
