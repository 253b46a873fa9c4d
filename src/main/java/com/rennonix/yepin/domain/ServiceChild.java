package com.rennonix.yepin.domain;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

/**
 * One service of a ServiceDomain group (my page, service pickers). del 0 means the user may remove it
 * from their own list; hasAdd marks it as in that list and read marks a service with news; neither is
 * sent by the server.
 */
public class ServiceChild extends BaseCustomViewModel {
    private int id;
    private String name;
    private String image;
    private String url;
    private String keywords;
    private int del;
    private Boolean hasAdd;
    private Boolean read;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public Boolean getHasAdd() {
        return hasAdd;
    }

    public void setHasAdd(Boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }
}
