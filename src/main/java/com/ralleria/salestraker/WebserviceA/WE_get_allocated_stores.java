/*
 * Parses a success answer's data array into GetAllocatedStore beans, one per row with seventeen
 * text fields, and replaces the static cartList with them. Rows keep server order, and any field
 * that is absent or null becomes "" through text.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Been.GetAllocatedStore;
import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's stores with open invoices {userID} into GetAllocatedStore.cartList; the five
 * invoice fields of a row are comma lists, one entry an invoice.
 */
public class WE_get_allocated_stores extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_get_allocated_stores;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        // Null data gives an empty list; data that is not an array throws, and sendDetail returns
        // "failure".
        JSONArray rows = array(data);
        List<GetAllocatedStore> list = new ArrayList<GetAllocatedStore>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            GetAllocatedStore bean = new GetAllocatedStore();
            // The invoice fields are stored as sent, without splitting, so an invoice_no of
            // "12,15" stays one string in the bean.
            bean.setInvoiceID(text(row, "invoiceID"));
            bean.setInvoice_no(text(row, "invoice_no"));
            bean.setInvoice_date(text(row, "invoice_date"));
            bean.setTotal_amount(text(row, "total_amount"));
            bean.setAr_amount(text(row, "ar_amount"));
            bean.setInvoice_category(text(row, "invoice_category"));
            bean.setCustomerID(text(row, "customerID"));
            bean.setName(text(row, "name"));
            bean.setPhone(text(row, "phone"));
            bean.setEmail(text(row, "email"));
            bean.setCustomer_code(text(row, "customer_code"));
            bean.setStore_name(text(row, "store_name"));
            bean.setAddress(text(row, "address"));
            bean.setCustomer_image(text(row, "customer_image"));
            bean.setLatitude(text(row, "latitude"));
            bean.setLongitude(text(row, "longitude"));
            bean.setGeofence_radius(text(row, "geofence_radius"));
            list.add(bean);
        }
        // Reached only when every row has parsed, so a malformed row keeps the previous list
        // instead of a partial one.
        GetAllocatedStore.cartList = list;
    }
}
