package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Sends the user's position {userID, latitude, longitude}; nothing is stored.
 */
public class WE_update_location extends BaseWebService {

    /**
     * Only the endpoint is set here; sending and answer handling are BaseWebService's.
     */
    @Override
    protected String endpoint() {
        return Constant.WE_update_location;
    }
}
