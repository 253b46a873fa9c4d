package com.rennonix.yepin.domain;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

/**
 * One sort order of the job and talent lists: the name shown and the type sent to the server.
 */
public class JobTypeDomain extends BaseCustomViewModel {
    private String name;
    private String type;

    public JobTypeDomain(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
