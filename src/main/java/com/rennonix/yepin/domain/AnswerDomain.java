package com.rennonix.yepin.domain;

/**
 * One Q&A category of api/answer/category_list. The Q&A screen adds an "all" entry of its own
 * with id -1.
 */
public class AnswerDomain {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
