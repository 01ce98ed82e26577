package com.ralleria.salestraker;

/**
 * One product name of the order form's search list.
 */
public class QuizObject1 {
    private String name;

    /**
     * The name is kept as given and is not checked for null.
     */
    public QuizObject1(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
