/*
 * Reads the reason rows of a success answer into ReasonBean objects with an ID and a text, and
 * replaces the static list with them in server order.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Been.ReasonBean;
import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the due-date reasons {userID} into ReasonBean.reasonBeans.
 */
public class WE_reasons extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_reasons;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        // Null data gives an empty list; data that is not an array throws, and the call reports
        // failure.
        JSONArray rows = array(data);
        List<ReasonBean> list = new ArrayList<ReasonBean>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ReasonBean bean = new ReasonBean();
            bean.setReasonID(text(row, "reasonID"));
            bean.setReason(text(row, "reason"));
            list.add(bean);
        }
        // Assigned after every row has parsed, so a failing row leaves the previous reasons in
        // place.
        ReasonBean.reasonBeans = list;
    }
}
