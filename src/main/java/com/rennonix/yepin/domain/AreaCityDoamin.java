/*
 * Plain data holder for one district and its child districts, filled through setters and read
 * through getters with no checks. Child carries only an id and a name.
 */
package com.rennonix.yepin.domain;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import java.util.List;

/**
 * One district of api/index/getGenreDistrictList with its child districts.
 */
public class AreaCityDoamin extends BaseCustomViewModel {
    private int id;
    private String name;
    /**
     * Null until setChild is called, so readers must check it before iterating; an unset id reads
     * as 0.
     */
    private List<Child> child;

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

    public List<Child> getChild() {
        return child;
    }

    public void setChild(List<Child> child) {
        this.child = child;
    }

    /**
     * A child district, shown as a row of its own in the address list.
     */
    public static class Child extends BaseCustomViewModel {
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
}
