/*
 * One product line with its id, name, quantity, two prices, GST and SKU size and unit, each kept
 * as a string and passed through the accessors untouched.
 */
package com.ralleria.salestraker.Been;

import java.util.ArrayList;
import java.util.List;

public class GetProductBean {
    /**
     * Static, so the list outlives any one screen and is shared by every caller; nothing here
     * fills or clears it.
     */
    public static List<GetProductBean> cartList = new ArrayList<GetProductBean>();
    private String productID;
    private String product_name;
    /**
     * Quantity is text, so adding to it or totalling lines needs a parse; an empty or null value
     * is stored as given.
     */
    private String qty;
    private String sale_price;
    private String retail_price;
    /**
     * gst sits beside both prices with no link to either; this class applies no tax and computes
     * no total.
     */
    private String gst;
    private String sku_size;
    private String sku_unit;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getSku_size() {
        return sku_size;
    }

    public void setSku_size(String sku_size) {
        this.sku_size = sku_size;
    }

    public String getSku_unit() {
        return sku_unit;
    }

    public void setSku_unit(String sku_unit) {
        this.sku_unit = sku_unit;
    }
}
