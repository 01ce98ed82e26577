/*
 * Carries one category: its id, name, image reference, brand id, active flag and added date, all
 * as strings set and read through accessors with no checks or conversion.
 */
package com.ralleria.salestraker.Been;

import java.util.ArrayList;
import java.util.List;

public class CategoryBean {
    /**
     * Static and mutable, so every screen sees the same categoryBeans list while the process
     * lives; nothing in this class fills or clears it.
     */
    public static List<CategoryBean> categoryBeans = new ArrayList<CategoryBean>();
    private String categoryID;
    private String category;
    private String image;
    private String brandID;
    /**
     * Kept as text; this class gives no meaning to its values and does no true/false parsing.
     */
    private String is_active;
    private String added_on;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }
}
