/*
 * Carries one record of String fields and a few ints. It has no @JSONField annotations, so any
 * JSON binding goes by the accessor names, which copy the snake_case field names such as
 * is_telephone and photo_image. It implements Serializable, and since every field is a String or
 * int, no further type needs to be serializable.
 */
package com.rennonix.yepin.bean.enterprise.free;

import java.io.Serializable;

public class Free implements Serializable {
    private String ability;
    private int display;
    private String duty;
    private String employer;
    private String experience;
    /**
     * fee is kept as a String, so any arithmetic on it needs parsing by the caller first.
     */
    private String fee;
    private String fullname;
    private int id;
    /**
     * Held as an int rather than a boolean; when it is never set it reads as 0.
     */
    private int is_telephone;
    private String photo_image;
    private String platform;
    private String telephone;

    public String getAbility() {
        return this.ability;
    }

    public int getDisplay() {
        return this.display;
    }

    public String getDuty() {
        return this.duty;
    }

    public String getEmployer() {
        return this.employer;
    }

    public String getExperience() {
        return this.experience;
    }

    public String getFee() {
        return this.fee;
    }

    public String getFullname() {
        return this.fullname;
    }

    public int getId() {
        return this.id;
    }

    public int getIs_telephone() {
        return this.is_telephone;
    }

    public String getPhoto_image() {
        return this.photo_image;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The underscore in setIs_telephone and getIs_telephone is part of the property name. Renaming
     * these accessors changes which key they bind to.
     */
    public void setIs_telephone(int is_telephone) {
        this.is_telephone = is_telephone;
    }

    public void setPhoto_image(String photo_image) {
        this.photo_image = photo_image;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
