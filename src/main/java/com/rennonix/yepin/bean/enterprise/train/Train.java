/*
 * Holds one record of string, int and image fields. @JSONField maps the keys ad_image,
 * companyname, createtime and logo_image onto camel-case fields, while url, click, contact, id,
 * telephone and uid bind under their own names. Getters and setters pass values through unchanged,
 * with no checks or derived values.
 */
package com.rennonix.yepin.bean.enterprise.train;

import com.alibaba.fastjson.annotation.JSONField;

public class Train {
    private String url;
    /**
     * The annotation, not the Java name, fixes the JSON key, so renaming this field alone still
     * reads and writes ad_image.
     */
    @JSONField(name = "ad_image")
    private String adImage;
    private int click;
    @JSONField(name = "companyname")
    private String companyName;
    private String contact;
    /**
     * Stored as an int, unlike the long createtime in VipOrder, so this field can hold only values
     * within the int range.
     */
    @JSONField(name = "createtime")
    private int createTime;
    private int id;
    @JSONField(name = "logo_image")
    private String logoImage;
    private String telephone;
    private int uid;

    public String getAdImage() {
        return adImage;
    }

    public int getClick() {
        return click;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContact() {
        return contact;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
