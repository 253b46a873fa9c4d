/*
 * Pairs a name with a nullable Integer index in public fields.
 */
package com.rennonix.yepin.bean;

public class WorkFilterEvent {

    public String name;
    public Integer index;

    public WorkFilterEvent(String name, Integer index) {
        this.name = name;
        this.index = index;
    }
}
