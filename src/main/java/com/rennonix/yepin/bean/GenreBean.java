package com.rennonix.yepin.bean;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

/**
 * One entry of a dictionary (api/index/getGenre): its id and name. select marks the entry picked
 * in a filter list; it is not sent by the server.
 */
public class GenreBean extends BaseCustomViewModel {
    private int id;
    private String name;
    private boolean select;

    public GenreBean() {
    }

    public GenreBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
