/*
 * Pairs a name with a boxed index, which may be null.
 */
package com.rennonix.yepin.bean;

public class TalentFilterEvent {

    public String name;
    public Integer index;

    public TalentFilterEvent(String name, Integer index) {
        this.name = name;
        this.index = index;
    }
}
