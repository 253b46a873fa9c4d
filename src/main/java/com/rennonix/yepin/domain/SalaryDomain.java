package com.rennonix.yepin.domain;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

/**
 * One salary range of the job filter; check marks the one picked.
 */
public class SalaryDomain extends BaseCustomViewModel {
    private String name;

    public SalaryDomain(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
