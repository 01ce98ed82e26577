package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Records the date a customer promises to pay {userID, invoiceID, due_date, reason, note}; nothing is stored.
 */
public class WE_submit_due_dates extends BaseWebService {

    /**
     * Only the endpoint is set here; sending and answer handling are BaseWebService's.
     */
    @Override
    protected String endpoint() {
        return Constant.WE_submit_due_dates;
    }
}
