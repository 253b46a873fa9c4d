/*
 * Plain data holder for one job-application record that fastjson fills from JSON, each field bound
 * to the snake_case key named in its @JSONField annotation. Values move in and out only through
 * the matching getter and setter pairs, and no method checks or converts a value. The numeric
 * fields are primitives, so a key missing from the JSON leaves 0 rather than null, and a caller
 * cannot tell an absent key from a real zero.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ApplyJobBean {
    /**
     * addTime and applyAddTime are long, so they can hold values past the int limit of 2147483647;
     * the unit they count in is whatever the JSON supplies, and nothing here converts it.
     */
    @JSONField(name = "addtime")
    private long addTime;

    @JSONField(name = "age")
    private String age;

    @JSONField(name = "apply_addtime")
    private long applyAddTime;

    @JSONField(name = "company_id")
    private int companyId;

    @JSONField(name = "company_name")
    private String companyName;

    @JSONField(name = "did")
    private int did;

    @JSONField(name = "education_cn")
    private String educationCn;

    @JSONField(name = "experience_cn")
    private String experienceCn;

    /**
     * isReply is an int, not a boolean, so the number in the JSON is kept unchanged and callers
     * compare it themselves.
     */
    @JSONField(name = "is_reply")
    private int isReply;

    @JSONField(name = "jobs_id")
    private int jobsId;

    @JSONField(name = "jobs_name")
    private String jobsName;

    @JSONField(name = "logo")
    private String logo;

    /**
     * This key is camelCase maxWage while the next field's key is lowercase minwage; each
     * annotation names its key exactly as written, so editing either must follow the JSON being
     * parsed.
     */
    @JSONField(name = "maxWage")
    private int maxWage;

    @JSONField(name = "minwage")
    private int minWage;

    @JSONField(name = "nature_cn")
    private String natureCn;

    /**
     * personalUid, like companyId and jobsId, is a primitive int, so a record without the key
     * reads 0 here.
     */
    @JSONField(name = "personal_uid")
    private int personalUid;

    public long getAddTime() {
        return addTime;
    }

    public String getAge() {
        return age;
    }

    public long getApplyAddTime() {
        return applyAddTime;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getDid() {
        return did;
    }

    public String getEducationCn() {
        return educationCn;
    }

    public String getExperienceCn() {
        return experienceCn;
    }

    public int getIsReply() {
        return isReply;
    }

    public int getJobsId() {
        return jobsId;
    }

    public String getJobsName() {
        return jobsName;
    }

    public String getLogo() {
        return logo;
    }

    public int getMaxWage() {
        return maxWage;
    }

    public int getMinWage() {
        return minWage;
    }

    public String getNatureCn() {
        return natureCn;
    }

    public int getPersonalUid() {
        return personalUid;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setApplyAddTime(long applyAddTime) {
        this.applyAddTime = applyAddTime;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setEducationCn(String educationCn) {
        this.educationCn = educationCn;
    }

    public void setExperienceCn(String experienceCn) {
        this.experienceCn = experienceCn;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public void setJobsId(int jobsId) {
        this.jobsId = jobsId;
    }

    public void setJobsName(String jobsName) {
        this.jobsName = jobsName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMaxWage(int maxWage) {
        this.maxWage = maxWage;
    }

    public void setMinWage(int minWage) {
        this.minWage = minWage;
    }

    public void setNatureCn(String natureCn) {
        this.natureCn = natureCn;
    }

    public void setPersonalUid(int personalUid) {
        this.personalUid = personalUid;
    }
}
