package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Records an invoice payment (verify_invoice); nothing is stored.
 */
public class WE_Invoice_Verify extends BaseWebService {

    @Override
    protected String endpoint() {
        // Only the answer's status and message are read. Its data is ignored.
        return Constant.WS_INVOICE_VERIFY;
    }
}
