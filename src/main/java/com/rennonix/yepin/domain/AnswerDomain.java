/*
 * Holds one answer category as an int id and a name; id defaults to 0 and name to null until set.
 */
package com.rennonix.yepin.domain;

/**
 * One question-and-answer category (api/answer/getCategoryList).
 */
public class AnswerDomain {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
