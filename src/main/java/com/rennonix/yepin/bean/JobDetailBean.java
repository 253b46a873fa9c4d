/*
 * Holds the full details of a single job as a plain bean with getters and setters and no logic.
 * Unlike the other beans in this package it has no @JSONField annotations, so any JSON mapping
 * relies on property names derived from the accessors, which keep underscore spellings such as
 * jobs_name and company_id. Ids are long and wages int, so absent values read as 0 rather than
 * null.
 */
package com.rennonix.yepin.bean;

public class JobDetailBean {

    /**
     * id, uid and company_id are long, wider than the Integer id and uid fields of JobBean.
     */
    private long id;
    private long uid;
    private int education;
    private int experience;
    private int nature;
    /**
     * Wage bounds are primitive int, so a missing wage reads 0, unlike the nullable Integer wages
     * of JobBean.
     */
    private int minwage;
    private int maxwage;
    private String age;
    private String contents;
    private String contact;
    private String telephone;
    private String address;
    private String jobs_name;
    private String nature_cn;
    private String education_cn;
    private String experience_cn;
    private long company_id;
    private int imei;
    private String tag_cn;
    private int contact_show;
    private String logo;
    /**
     * The boolean flags use get-prefixed accessors getIs_collect and getIs_apply, so their bean
     * property names are is_collect and is_apply.
     */
    private boolean is_collect;
    private boolean is_apply;
    private String companyname;

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public long getCompany_id() {
        return company_id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getContact() {
        return contact;
    }

    public int getContact_show() {
        return contact_show;
    }

    public String getContents() {
        return contents;
    }

    public int getEducation() {
        return education;
    }

    public String getEducation_cn() {
        return education_cn;
    }

    public int getExperience() {
        return experience;
    }

    public String getExperience_cn() {
        return experience_cn;
    }

    public long getId() {
        return id;
    }

    public int getImei() {
        return imei;
    }

    public boolean getIs_apply() {
        return is_apply;
    }

    public boolean getIs_collect() {
        return is_collect;
    }

    public String getJobs_name() {
        return jobs_name;
    }

    public String getLogo() {
        return logo;
    }

    public int getMaxwage() {
        return maxwage;
    }

    public int getMinwage() {
        return minwage;
    }

    public int getNature() {
        return nature;
    }

    public String getNature_cn() {
        return nature_cn;
    }

    public String getTag_cn() {
        return tag_cn;
    }

    public String getTelephone() {
        return telephone;
    }

    public long getUid() {
        return uid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContact_show(int contact_show) {
        this.contact_show = contact_show;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setEducation_cn(String education_cn) {
        this.education_cn = education_cn;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setExperience_cn(String experience_cn) {
        this.experience_cn = experience_cn;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImei(int imei) {
        this.imei = imei;
    }

    public void setIs_apply(boolean is_apply) {
        this.is_apply = is_apply;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public void setJobs_name(String jobs_name) {
        this.jobs_name = jobs_name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMaxwage(int maxwage) {
        this.maxwage = maxwage;
    }

    public void setMinwage(int minwage) {
        this.minwage = minwage;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public void setNature_cn(String nature_cn) {
        this.nature_cn = nature_cn;
    }

    public void setTag_cn(String tag_cn) {
        this.tag_cn = tag_cn;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
