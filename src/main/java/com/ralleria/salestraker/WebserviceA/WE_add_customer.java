package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Creates a customer {userID, name, store_name, phone, email, address, latitude, longitude}; the answer's {customerID, customer_code} is not stored.
 */
public class WE_add_customer extends BaseWebService {

    @Override
    protected String endpoint() {
        // Only the answer's status and message are read. The new customer's data is ignored.
        return Constant.WE_add_customer;
    }
}
