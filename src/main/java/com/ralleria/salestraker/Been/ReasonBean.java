/*
 * Holds one reason's id and text as strings, plus a static reasonBeans list shared process-wide
 * that nothing in this class fills or clears.
 */
package com.ralleria.salestraker.Been;

import java.util.ArrayList;
import java.util.List;

public class ReasonBean {
    public static List<ReasonBean> reasonBeans = new ArrayList<ReasonBean>();
    private String reasonID;
    private String reason;

    public String getReasonID() {
        return reasonID;
    }

    public void setReasonID(String reasonID) {
        this.reasonID = reasonID;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
