/*
 * Five strings set once in the constructor and never changed, since there are no setters;
 * Serializable lets the whole value pass through Java serialization.
 */
package com.rennonix.yepin.bean.user;

import java.io.Serializable;

public class RegisterGuideData implements Serializable {
    private String area;
    private String jobs;
    private String name;
    private String phone;
    private String wage;

    /**
     * Order is phone, name, jobs, area, wage; all are Strings, so swapped arguments still compile.
     */
    public RegisterGuideData(String phone, String name, String jobs, String area, String wage) {
        this.phone = phone;
        this.name = name;
        this.jobs = jobs;
        this.area = area;
        this.wage = wage;
    }

    public String getArea() {
        return area;
    }

    public String getJobs() {
        return jobs;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWage() {
        return wage;
    }
}
