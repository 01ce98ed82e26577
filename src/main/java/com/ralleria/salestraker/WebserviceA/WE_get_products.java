/*
 * Parses the product array once and fans each product out into a bean and ten parallel arrays;
 * index i in every array is the same product, in server order. The arrays and the bean list are
 * built locally and published together at the end, followed by clearing nedMap. A failure part-way
 * through therefore leaves all of them as they were.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Been.GetProductBean;
import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the products of the chosen categories {categories: "3,7"} into the order form's
 * Constant.FIRST_* arrays, all of one length: the ordered quantity starts at "0" and the net at
 * "0.00"; GetProductBean.cartList gets one bean a product and Constant.nedMap is cleared.
 */
public class WE_get_products extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_get_products;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        JSONArray rows = array(data);
        // count sizes every array, so empty or null data gives zero-length arrays and an empty
        // bean list.
        int count = rows.length();
        String[] names = new String[count];
        String[] ids = new String[count];
        String[] quantities = new String[count];
        String[] salePrices = new String[count];
        String[] retailPrices = new String[count];
        String[] gsts = new String[count];
        String[] skuSizes = new String[count];
        String[] skuUnits = new String[count];
        String[] ordered = new String[count];
        String[] netSales = new String[count];
        List<GetProductBean> list = new ArrayList<GetProductBean>();
        for (int i = 0; i < count; i++) {
            JSONObject row = rows.getJSONObject(i);
            GetProductBean bean = new GetProductBean();
            bean.setProductID(text(row, "productID"));
            bean.setProduct_name(text(row, "product_name"));
            bean.setQty(text(row, "qty"));
            bean.setSale_price(text(row, "sale_price"));
            bean.setRetail_price(text(row, "retail_price"));
            bean.setGst(text(row, "gst"));
            bean.setSku_size(text(row, "sku_size"));
            bean.setSku_unit(text(row, "sku_unit"));
            list.add(bean);
            // Copied from the bean, so each array entry equals the bean's text, with "" for
            // missing fields.
            names[i] = bean.getProduct_name();
            ids[i] = bean.getProductID();
            quantities[i] = bean.getQty();
            salePrices[i] = bean.getSale_price();
            retailPrices[i] = bean.getRetail_price();
            gsts[i] = bean.getGst();
            skuSizes[i] = bean.getSku_size();
            skuUnits[i] = bean.getSku_unit();
            // Starting values for the order columns: three products give {"0","0","0"} here and
            // {"0.00","0.00","0.00"} for the net.
            ordered[i] = "0";
            netSales[i] = "0.00";
        }
        Constant.FIRST_DETAIL_PRODUCT_NAME = names;
        Constant.FIRST_DETAIL_PRODUCT_ID = ids;
        Constant.FIRST_DETAIL_PRODUCT_QTY = quantities;
        Constant.FIRST_DETAIL_PRODUCT_SALE_PRICE = salePrices;
        Constant.FIRST_EDITABLE_RETAIL_PRICE = retailPrices;
        Constant.FIRST_EDITABLE_GST = gsts;
        Constant.FIRST_SKU_SIZE = skuSizes;
        Constant.FIRST_SKU_UNIT = skuUnits;
        // FIRST_EDITABLE_PRICE takes the ordered column, which was filled with "0" above.
        Constant.FIRST_EDITABLE_PRICE = ordered;
        Constant.FIRST_DETAIL_PRODUCT_NET_SALE = netSales;
        GetProductBean.cartList = list;
        // Cleared last, after the new arrays are in place; this line is reached only when every
        // row has parsed.
        Constant.nedMap.clear();
    }
}
