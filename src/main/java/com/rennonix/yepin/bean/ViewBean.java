/*
 * Holds one record read from JSON with company details (companyname, logo, comkeyword), an add
 * time and three ids; the getters and setters pass values through unchanged.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ViewBean {
    @JSONField(name = "addtime")
    private long addTime;
    @JSONField(name = "comkeyword")
    private String comKeyword;
    @JSONField(name = "companyname")
    private String companyName;
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "logo")
    private String logo;
    /**
     * resume_uid and uid are separate keys; each getter returns only its own value.
     */
    @JSONField(name = "resume_uid")
    private Integer resumeUid;
    @JSONField(name = "uid")
    private Integer uid;

    /**
     * Returns the raw number with no date conversion.
     */
    public long getAddTime() {
        return addTime;
    }

    public String getComKeyword() {
        return comKeyword;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * A nullable Integer; compare ids with equals rather than ==.
     */
    public Integer getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getResumeUid() {
        return resumeUid;
    }

    public Integer getUid() {
        return uid;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setComKeyword(String comKeyword) {
        this.comKeyword = comKeyword;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setResumeUid(Integer resumeUid) {
        this.resumeUid = resumeUid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }
}
