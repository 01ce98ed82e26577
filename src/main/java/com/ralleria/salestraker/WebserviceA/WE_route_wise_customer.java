package com.ralleria.salestraker.WebserviceA;

import com.ralleria.salestraker.Constent.Constant;

/**
 * Loads the customers of one route {userID, routeID, brandID} into CustomerAllocatedBean.cartList.
 */
public class WE_route_wise_customer extends WE_allocated_customer {

    /**
     * Only the endpoint differs; the request and storing come from WE_allocated_customer.
     */
    @Override
    protected String endpoint() {
        return Constant.WE_route_wise_customer;
    }
}
