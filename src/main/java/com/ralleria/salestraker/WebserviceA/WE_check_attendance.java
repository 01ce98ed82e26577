/*
 * Copies the four fields of the attendance object into the preferences after a success answer.
 * Data that is not a JSON object makes store throw, and sendDetail then reports failure.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user's attendance {userID} into the preferences ATT_STATUS, ATT_OFFICE_LATTITUDE,
 * ATT_OFFICE_LONGITUDE and ATT_outstation.
 */
public class WE_check_attendance extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_check_attendance;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        JSONObject attendance = object(data);
        // A field that is missing or null is written as "", so an old value never survives a
        // successful check.
        savePref(context, Constant.ATT_STATUS, text(attendance, "status"));
        savePref(context, Constant.ATT_OFFICE_LATTITUDE, text(attendance, "office_latitude"));
        savePref(context, Constant.ATT_OFFICE_LONGITUDE, text(attendance, "office_longitude"));
        savePref(context, Constant.ATT_outstation, text(attendance, "outstation"));
    }
}
