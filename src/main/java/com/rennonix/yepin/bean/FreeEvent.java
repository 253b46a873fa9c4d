/*
 * Event carrying one public, mutable, possibly null Integer id.
 */
package com.rennonix.yepin.bean;

public class FreeEvent {
    public Integer id;

    public FreeEvent(Integer id) {
        this.id = id;
    }
}
