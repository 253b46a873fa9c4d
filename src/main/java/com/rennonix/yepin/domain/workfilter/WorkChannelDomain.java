/*
 * Holds a channel group's name and the list of its WorkChannelChildDomain channels. The list is
 * stored and returned as the same reference, so a caller changing it changes the group.
 */
package com.rennonix.yepin.domain.workfilter;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import java.util.List;

/**
 * One channel group of the work filter with its channels.
 */
public class WorkChannelDomain extends BaseCustomViewModel {
    private String name;
    /**
     * Null until setChild is called.
     */
    private List<WorkChannelChildDomain> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<WorkChannelChildDomain> getChild() {
        return child;
    }

    public void setChild(List<WorkChannelChildDomain> child) {
        this.child = child;
    }
}
