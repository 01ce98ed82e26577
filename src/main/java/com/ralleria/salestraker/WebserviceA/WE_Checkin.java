package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Checks the user in or out at a customer {userID, customerID, latitude, longitude, type}; nothing is stored.
 */
public class WE_Checkin extends BaseWebService {

    /**
     * Only the answer's status and message are read. Its data is ignored.
     */
    @Override
    protected String endpoint() {
        return Constant.WE_checkin_store;
    }
}
