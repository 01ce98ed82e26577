/*
 * Holds the six values of one category, set once in the constructor; only the ID and the name have
 * getters, so only those two can be read back.
 */
package com.ralleria.salestraker;

/**
 * One category row of the category popup's search list.
 */
public class QuizObject {
    private String categoryID;
    private String category;
    private String image;
    private String brandID;
    private String is_active;
    private String added_on;

    /**
     * Takes the values in field order and keeps them exactly as given, nulls included, with no
     * checks or conversion.
     */
    public QuizObject(String categoryID, String category, String image, String brandID, String is_active, String added_on) {
        this.categoryID = categoryID;
        this.category = category;
        this.image = image;
        this.brandID = brandID;
        this.is_active = is_active;
        this.added_on = added_on;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategory() {
        return category;
    }
}
