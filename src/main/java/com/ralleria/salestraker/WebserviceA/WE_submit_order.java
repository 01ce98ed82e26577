package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Places an order {customerID, userID, brandID, final_price, comment, products, ned}; nothing is stored.
 */
public class WE_submit_order extends BaseWebService {

    /**
     * Only the endpoint is set here; sending and answer handling are BaseWebService's.
     */
    @Override
    protected String endpoint() {
        return Constant.WE_submit_order;
    }
}
