/*
 * Signs a user in through BaseWebService.sendDetail and, on a success answer, copies the returned
 * user object into the preferences. The data must be a JSON object with a non-empty userID;
 * otherwise store throws and the caller receives "failure".
 */
package com.ralleria.salestraker.WebserviceA;

import android.content.Context;

import com.ralleria.salestraker.Constent.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in {username, password, branchID, deviceID, deviceToken} and keeps the user in the
 * preferences USER_ID, USER_NAME, EMAIL, MOBILE, ADDRESS, IMAGE and PAYMENT_COLLECTION.
 */
public class LoginWE extends BaseWebService {

    @Override
    protected String endpoint() {
        return Constant.WS_login;
    }

    @Override
    protected void store(Context context, Object data) throws JSONException {
        JSONObject user = object(data);
        String userID = text(user, "userID");
        // Checked before any write, so an answer without a userID leaves every saved value as it
        // was.
        if (userID.isEmpty()) {
            throw new JSONException("no userID");
        }
        savePref(context, Constant.USER_ID, userID);
        // A field that is missing or null is saved as "" through text, which replaces the old
        // value.
        savePref(context, Constant.USER_NAME, text(user, "name"));
        savePref(context, Constant.EMAIL, text(user, "email"));
        savePref(context, Constant.MOBILE, text(user, "mobile"));
        savePref(context, Constant.ADDRESS, text(user, "address"));
        savePref(context, Constant.IMAGE, text(user, "image"));
        savePref(context, Constant.PAYMENT_COLLECTION, text(user, "payment_collection"));
    }
}
