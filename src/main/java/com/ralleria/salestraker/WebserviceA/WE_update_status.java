package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the user in ("1") or out ("0") {userID, status} and keeps the answer's cur_date,
 * start_day and end_day in the preferences.
 */
public class WE_update_status extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WE_update_status;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        // WS_home writes these same three keys, so whichever of the two answered last decides the
        // day's date, start and end.
        JSONObject day = object(data);
        savePref(context, Constant.cur_date, text(day, "cur_date"));
        savePref(context, Constant.start_day, text(day, "start_day"));
        savePref(context, Constant.end_day, text(day, "end_day"));
    }
}
