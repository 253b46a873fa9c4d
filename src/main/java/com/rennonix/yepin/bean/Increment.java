package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A paid promotion option for a job ("jobs_yedou" preference, a JSON array): id is sent to
 * jobsNeed as increment_id, price is the cost shown beside the name.
 */
public class Increment {
    @JSONField(name = "id")
    private int id;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "price")
    private double price;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
