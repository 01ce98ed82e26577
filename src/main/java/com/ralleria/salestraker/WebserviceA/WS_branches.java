/*
 * Fetches the branch list and puts it in Branch_Bean.cartList. store copies each JSON row's
 * branchID and branch_name into a new Branch_Bean, keeping only those two fields.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Been.Branch_Bean;
import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the branches {appID} into Branch_Bean.cartList.
 */
public class WS_branches extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WS_branches;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        JSONArray rows = array(data);
        List<Branch_Bean> list = new ArrayList<Branch_Bean>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            Branch_Bean bean = new Branch_Bean();
            bean.setBranchID(text(row, "branchID"));
            bean.setBranch_name(text(row, "branch_name"));
            list.add(bean);
        }
        // The finished list replaces the shared one in a single assignment. An answer with no rows
        // leaves an empty list, which readers must handle as well as a full one.
        Branch_Bean.cartList = list;
    }
}
