package com.rennonix.yepin.domain.workfilter;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

/**
 * One channel of the work filter. pid is its group; del 0 means the user may remove it from their
 * own channels; operator (from the base) marks the channels in edit mode.
 */
public class WorkChannelChildDomain extends BaseCustomViewModel {
    private int id;
    private int pid;
    private String name;
    private String description;
    private int del;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }
}
