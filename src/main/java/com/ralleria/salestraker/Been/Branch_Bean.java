/*
 * Holds one branch's id and name as strings with plain accessors, plus a static cartList that
 * every user of the class shares for the life of the process.
 */
package com.ralleria.salestraker.Been;

import java.util.ArrayList;
import java.util.List;

public class Branch_Bean {
    public static List<Branch_Bean> cartList = new ArrayList<Branch_Bean>();
    private String branchID;
    private String branch_name;

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }
}
