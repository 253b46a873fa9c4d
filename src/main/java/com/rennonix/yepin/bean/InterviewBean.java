/*
 * Carries one interview record parsed from JSON, with each annotated field bound to a server key
 * by fastjson's @JSONField name, so Java names can differ from keys such as "com_nature_cn".
 * Getters and setters read and write fields directly, with no checks or conversions, so any
 * formatting of times, wages or coordinates happens in the caller. Boxed Integer fields stay null
 * when a key is absent, while the primitive int and long fields fall back to zero. The one
 * unannotated flag, isShow, starts false and is changed through setShow.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class InterviewBean {

    @JSONField(name = "title")
    private String title;
    @JSONField(name = "telephone")
    private String telephone;
    @JSONField(name = "contact")
    private String contact;
    @JSONField(name = "address")
    private String address;
    /**
     * Keys ending in "_cn" are held as ready-to-show text next to numeric fields such as sex, and
     * nothing here keeps a pair like sex and sexCn in step.
     */
    @JSONField(name = "com_nature_cn")
    private String comNatureCn;
    @JSONField(name = "logo")
    private String logo;
    @JSONField(name = "wage_cn")
    private String wageCn;
    @JSONField(name = "fullname")
    private String fullname;
    /**
     * Boxed Integer, so a missing "is_reply" key leaves null, and unboxing it into an int in a
     * caller would throw NullPointerException.
     */
    @JSONField(name = "is_reply")
    private Integer isReply;
    @JSONField(name = "education_cn")
    private String educationCn;
    @JSONField(name = "experience_cn")
    private String experienceCn;
    @JSONField(name = "age")
    private Integer age;
    /**
     * birthdate is an Integer, not a date type, so any conversion to a calendar value is left to
     * callers.
     */
    @JSONField(name = "birthdate")
    private Integer birthdate;
    @JSONField(name = "sex")
    private Integer sex;
    @JSONField(name = "current_cn")
    private String currentCn;
    @JSONField(name = "residence")
    private String residence;
    @JSONField(name = "householdaddress")
    private String householdaddress;
    @JSONField(name = "personal_look")
    private Integer personalLook;
    @JSONField(name = "did")
    private Integer did;
    /**
     * Holds the raw Integer found under "display_name", not text.
     */
    @JSONField(name = "display_name")
    private Integer displayName;
    @JSONField(name = "sex_cn")
    private String sexCn;
    @JSONField(name = "district_cn")
    private String districtCn;
    /**
     * The three *_addtime values are primitive long, so an absent key yields 0 rather than null,
     * and a 0 here cannot be told apart from a missing key.
     */
    @JSONField(name = "interview_addtime")
    private long interviewAddTime;
    @JSONField(name = "company_name")
    private String companyName;
    @JSONField(name = "down_addtime")
    private long downAddtime;
    @JSONField(name = "apply_addtime")
    private long applyAddtime;
    @JSONField(name = "resume_uid")
    private Integer resumeUid;
    @JSONField(name = "company_uid")
    private Integer companyUid;
    @JSONField(name = "photo_img")
    private String photoImg;
    /**
     * companyId is the one id kept as primitive int, so it reads 0 when "company_id" is absent,
     * while did, resumeId, jobsId, companyUid and resumeUid read null.
     */
    @JSONField(name = "company_id")
    private int companyId;
    /**
     * interviewTime keeps the raw string from "interview_time", unlike the long interview_addtime,
     * so no parsing happens on read.
     */
    @JSONField(name = "interview_time")
    private String interviewTime;
    @JSONField(name = "jobs_id")
    private Integer jobsId;
    @JSONField(name = "resume_name")
    private String resumeName;
    @JSONField(name = "resume_id")
    private Integer resumeId;
    @JSONField(name = "jobs_name")
    private String jobsName;
    /**
     * Map coordinates are strings here, whereas JobBean stores map_x and map_y as double, so code
     * reading these has to parse them and deal with null or non-numeric text.
     */
    @JSONField(name = "map_x")
    private String mapX;
    @JSONField(name = "map_y")
    private String mapY;
    private boolean isShow;

    public String getAddress() {
        return address;
    }

    public Integer getAge() {
        return age;
    }

    public long getApplyAddtime() {
        return applyAddtime;
    }

    public Integer getBirthdate() {
        return birthdate;
    }

    public String getComNatureCn() {
        return comNatureCn;
    }

    /**
     * Returns a primitive int, so a zero id and a missing one look the same to callers.
     */
    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Integer getCompanyUid() {
        return companyUid;
    }

    public String getContact() {
        return contact;
    }

    public String getCurrentCn() {
        return currentCn;
    }

    public Integer getDid() {
        return did;
    }

    public Integer getDisplayName() {
        return displayName;
    }

    public String getDistrictCn() {
        return districtCn;
    }

    public long getDownAddtime() {
        return downAddtime;
    }

    public String getEducationCn() {
        return educationCn;
    }

    public String getExperienceCn() {
        return experienceCn;
    }

    public String getFullname() {
        return fullname;
    }

    public String getHouseholdaddress() {
        return householdaddress;
    }

    /**
     * Returns 0 when "interview_addtime" was not in the parsed JSON.
     */
    public long getInterviewAddTime() {
        return interviewAddTime;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    /**
     * Can return null when the JSON omitted "is_reply".
     */
    public Integer getIsReply() {
        return isReply;
    }

    public Integer getJobsId() {
        return jobsId;
    }

    public String getJobsName() {
        return jobsName;
    }

    public String getLogo() {
        return logo;
    }

    public String getMapX() {
        return mapX;
    }

    public String getMapY() {
        return mapY;
    }

    public Integer getPersonalLook() {
        return personalLook;
    }

    public String getPhotoImg() {
        return photoImg;
    }

    public String getResidence() {
        return residence;
    }

    public Integer getResumeId() {
        return resumeId;
    }

    public String getResumeName() {
        return resumeName;
    }

    public Integer getResumeUid() {
        return resumeUid;
    }

    public Integer getSex() {
        return sex;
    }

    public String getSexCn() {
        return sexCn;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTitle() {
        return title;
    }

    public String getWageCn() {
        return wageCn;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setApplyAddtime(long applyAddtime) {
        this.applyAddtime = applyAddtime;
    }

    public void setBirthdate(Integer birthdate) {
        this.birthdate = birthdate;
    }

    public void setComNatureCn(String comNatureCn) {
        this.comNatureCn = comNatureCn;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyUid(Integer companyUid) {
        this.companyUid = companyUid;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCurrentCn(String currentCn) {
        this.currentCn = currentCn;
    }

    public void setDid(Integer did) {
        this.did = did;
    }

    public void setDisplayName(Integer displayName) {
        this.displayName = displayName;
    }

    public void setDistrictCn(String districtCn) {
        this.districtCn = districtCn;
    }

    public void setDownAddtime(long downAddtime) {
        this.downAddtime = downAddtime;
    }

    public void setEducationCn(String educationCn) {
        this.educationCn = educationCn;
    }

    public void setExperienceCn(String experienceCn) {
        this.experienceCn = experienceCn;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setHouseholdaddress(String householdaddress) {
        this.householdaddress = householdaddress;
    }

    public void setInterviewAddTime(long interviewAddTime) {
        this.interviewAddTime = interviewAddTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public void setIsReply(Integer isReply) {
        this.isReply = isReply;
    }

    public void setJobsId(Integer jobsId) {
        this.jobsId = jobsId;
    }

    public void setJobsName(String jobsName) {
        this.jobsName = jobsName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMapX(String mapX) {
        this.mapX = mapX;
    }

    public void setMapY(String mapY) {
        this.mapY = mapY;
    }

    public void setPersonalLook(Integer personalLook) {
        this.personalLook = personalLook;
    }

    public void setPhotoImg(String photoImg) {
        this.photoImg = photoImg;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setResumeId(Integer resumeId) {
        this.resumeId = resumeId;
    }

    public void setResumeName(String resumeName) {
        this.resumeName = resumeName;
    }

    public void setResumeUid(Integer resumeUid) {
        this.resumeUid = resumeUid;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSexCn(String sexCn) {
        this.sexCn = sexCn;
    }

    /**
     * Assigns isShow without this., which works because the parameter is named show and does not
     * shadow the field.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWageCn(String wageCn) {
        this.wageCn = wageCn;
    }
}
