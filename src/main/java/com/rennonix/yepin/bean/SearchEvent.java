/*
 * Pairs a name with a string value in public fields.
 */
package com.rennonix.yepin.bean;

public class SearchEvent {

    public String name;
    public String value;

    public SearchEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
