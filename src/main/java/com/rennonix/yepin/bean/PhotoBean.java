/*
 * Carries one picture record between JSON and the app: fastjson fills each field from the key
 * named in its @JSONField, and the two extra constructors build records locally from an image
 * string. All numeric fields are boxed, so a key missing from the JSON leaves the field null
 * rather than 0.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PhotoBean {
    @JSONField(name = "company_id")
    private Integer companyId;//企业id
    @JSONField(name = "month")
    private Integer month;//月份
    @JSONField(name = "name")
    private String name;//姓名
    @JSONField(name = "pid")
    private Integer pid;
    @JSONField(name = "title")
    private String title;//标题
    @JSONField(name = "uid")
    private Integer uid;//用户id
    @JSONField(name = "year")
    private Integer year;//年
    /**
     * Boxed Integer, so it stays null for a picture not yet stored.
     */
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "img")
    private String img;//图片
    /**
     * Filled from its own key "images", separate from "img"; only the one-string constructor
     * copies one into the other.
     */
    @JSONField(name = "images")
    private String images;//图片

    /**
     * Leaves every field null; a JSON parser can start from this empty instance and then set
     * fields by key.
     */
    public PhotoBean() {
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public Integer getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getImg() {
        return img;
    }

    public Integer getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public Integer getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUid() {
        return uid;
    }

    public Integer getYear() {
        return year;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * Stores the same string in both img and images, so either getter returns it; id stays null.
     */
    public PhotoBean(String img) {
        this.img = img;
        this.images = img;
    }

    /**
     * Sets only id and img; images, unlike in the one-string constructor, stays null.
     */
    public PhotoBean(Integer id, String img) {
        this.id = id;
        this.img = img;
    }
}
