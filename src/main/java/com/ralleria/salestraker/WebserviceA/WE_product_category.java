/*
 * Builds a CategoryBean from each row of a success answer's data array, with all six fields as
 * text, and replaces the static category list once every row has parsed.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Been.CategoryBean;
import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the product categories {userID, brandID} into CategoryBean.categoryBeans.
 */
public class WE_product_category extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_product_category;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        // Null data gives an empty category list; data that is not an array throws, and sendDetail
        // returns "failure".
        JSONArray rows = array(data);
        List<CategoryBean> list = new ArrayList<CategoryBean>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            CategoryBean bean = new CategoryBean();
            bean.setCategoryID(text(row, "categoryID"));
            bean.setCategory(text(row, "category"));
            bean.setImage(text(row, "image"));
            bean.setBrandID(text(row, "brandID"));
            bean.setIs_active(text(row, "is_active"));
            bean.setAdded_on(text(row, "added_on"));
            list.add(bean);
        }
        // Set only after the loop, so a malformed row keeps the earlier categories instead of a
        // partial list.
        CategoryBean.categoryBeans = list;
    }
}
