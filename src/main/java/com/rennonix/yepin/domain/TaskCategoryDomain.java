/*
 * Holds one task category's id and name through plain getters and setters with no checks; an unset
 * id reads as 0 and an unset name as null.
 */
package com.rennonix.yepin.domain;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

/**
 * One task category (api/task/getTaskCategory and the freelance menu).
 */
public class TaskCategoryDomain extends BaseCustomViewModel {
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
