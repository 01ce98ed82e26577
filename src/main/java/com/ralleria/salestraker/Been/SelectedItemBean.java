/*
 * Declares a process-wide static list of selected item strings, plus private item fields.
 */
package com.ralleria.salestraker.Been;

import java.util.ArrayList;
import java.util.List;

public class SelectedItemBean {
    public static List<String> selectedItemBeans =new ArrayList<String>();
    private String brandID;
    private String categoryID;
    private String category;
    private String image;
    private String added_on;
    private String is_active;
}
