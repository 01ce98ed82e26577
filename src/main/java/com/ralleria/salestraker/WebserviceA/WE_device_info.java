package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Sends the battery level {userID, battery}; nothing is stored.
 */
public class WE_device_info extends BaseWebService {

    @Override
    protected String endpoint() {
        // Only the answer's status and message are read. Its data is ignored.
        return Constant.WE_device_info;
    }
}
