package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Sends the payments stored on the phone {Data: the payment_submit rows as JSON text}; nothing is stored.
 */
public class WE_synk_payment extends BaseWebService {

    /**
     * Only the endpoint is set here; sending and answer handling are BaseWebService's.
     */
    @Override
    protected String endpoint() {
        return Constant.WE_synk_payment;
    }
}
