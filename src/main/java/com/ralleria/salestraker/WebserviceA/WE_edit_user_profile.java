package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Edits a customer {userID, customerID, name, store_name, phone, email, address}; nothing is stored.
 */
public class WE_edit_user_profile extends BaseWebService {

    @Override
    protected String endpoint() {
        // Only the answer's status and message are read. Its data is ignored.
        return Constant.WE_edit_user_profile;
    }
}
