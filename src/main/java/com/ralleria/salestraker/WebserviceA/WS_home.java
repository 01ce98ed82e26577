/*
 * Fetches the home-screen figures and stores each of them as a text preference. store reads a
 * single JSON object, not an array, and copies a fixed set of its fields, with nothing kept in
 * memory.
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the day's figures {userID}; each is kept in the preferences under the Constant key of the
 * same name.
 */
public class WS_home extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WS_home;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        JSONObject home = object(data);
        // Each Constant value serves both as the JSON field name and as the preference key. A new
        // figure must be added here, and it must carry the same name on the server and in
        // Constant.
        String[] keys = {Constant.cur_date, Constant.start_day, Constant.end_day, Constant.status,
                Constant.activity, Constant.store_visit, Constant.today_target, Constant.pending_collection,
                Constant.pending_submission, Constant.today_collection, Constant.amount_collected,
                Constant.amount_pending, Constant.submission_pending, Constant.working_days};
        // Each key is written on every call, so a figure from an older answer is overwritten by
        // the new one.
        for (String key : keys) {
            savePref(context, key, text(home, key));
        }
    }
}
