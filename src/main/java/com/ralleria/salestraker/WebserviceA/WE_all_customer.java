package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Searches the user's customers {userID, key} ("" lists them all) into
 * CustomerAllocatedBean.cartList.
 */
public class WE_all_customer extends WE_allocated_customer {

    @Override
    protected String endpoint() {
        // Only the path differs. The rows are kept exactly as WE_allocated_customer keeps them.
        return Constant.WE_all_customer;
    }
}
