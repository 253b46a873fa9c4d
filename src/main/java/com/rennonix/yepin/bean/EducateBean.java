/*
 * Data holder that fastjson fills from JSON and that also serves as a leaf in the node adapter
 * library's tree, since it extends BaseNode and reports no children. Its fields mix keys such as
 * school, speciality, companyname, jobs, agency and course; fastjson sets only the keys a response
 * carries, and the rest stay null because every field is a wrapper or a String. Dates arrive split
 * into separate year, month and day Integers rather than as one value.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class EducateBean extends BaseNode {

    @JSONField(name = "achievements")
    private String achievements;

    @JSONField(name = "agency")
    private String agency;

    @JSONField(name = "companyname")
    private String companyName;

    @JSONField(name = "course")
    private String course;

    @JSONField(name = "description")
    private String description;

    /**
     * education is the numeric key and educationCn the text key beside it; they are filled
     * separately and nothing keeps them in step.
     */
    @JSONField(name = "education")
    private Integer education;

    @JSONField(name = "education_cn")
    private String educationCn;

    /**
     * endday, endmonth and endyear are separate Integers; building a date needs all three
     * non-null, and a missing one must be handled before unboxing.
     */
    @JSONField(name = "endday")
    private Integer endday;

    @JSONField(name = "endmonth")
    private Integer endmonth;

    @JSONField(name = "endyear")
    private Integer endyear;

    /**
     * id and pid are distinct Integer keys, and either may be null.
     */
    @JSONField(name = "id")
    private Integer id;

    @JSONField(name = "jobs")
    private String jobs;

    @JSONField(name = "pid")
    private Integer pid;

    @JSONField(name = "school")
    private String school;

    @JSONField(name = "speciality")
    private String speciality;

    /**
     * The start parts mirror the end parts; nothing checks that the start comes before the end or
     * that a day fits its month, so day 31 with month 2 is stored as is.
     */
    @JSONField(name = "startday")
    private Integer startday;

    @JSONField(name = "startmonth")
    private Integer startmonth;

    @JSONField(name = "startyear")
    private Integer startyear;

    /**
     * todate is a further Integer kept apart from the end fields, and its value is stored as sent.
     */
    @JSONField(name = "todate")
    private Integer todate;

    @JSONField(name = "uid")
    private Integer uid;

    public String getAchievements() {
        return achievements;
    }

    public String getAgency() {
        return agency;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCourse() {
        return course;
    }

    public String getDescription() {
        return description;
    }

    public Integer getEducation() {
        return education;
    }

    public String getEducationCn() {
        return educationCn;
    }

    public Integer getEndday() {
        return endday;
    }

    public Integer getEndmonth() {
        return endmonth;
    }

    public Integer getEndyear() {
        return endyear;
    }

    public Integer getId() {
        return id;
    }

    public String getJobs() {
        return jobs;
    }

    public Integer getPid() {
        return pid;
    }

    public String getSchool() {
        return school;
    }

    public String getSpeciality() {
        return speciality;
    }

    public Integer getStartday() {
        return startday;
    }

    public Integer getStartmonth() {
        return startmonth;
    }

    public Integer getStartyear() {
        return startyear;
    }

    public Integer getTodate() {
        return todate;
    }

    public Integer getUid() {
        return uid;
    }

    public void setAchievements(String achievements) {
        this.achievements = achievements;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public void setEducationCn(String educationCn) {
        this.educationCn = educationCn;
    }

    public void setEndday(Integer endday) {
        this.endday = endday;
    }

    public void setEndmonth(Integer endmonth) {
        this.endmonth = endmonth;
    }

    public void setEndyear(Integer endyear) {
        this.endyear = endyear;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJobs(String jobs) {
        this.jobs = jobs;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setStartday(Integer startday) {
        this.startday = startday;
    }

    public void setStartmonth(Integer startmonth) {
        this.startmonth = startmonth;
    }

    public void setStartyear(Integer startyear) {
        this.startyear = startyear;
    }

    public void setTodate(Integer todate) {
        this.todate = todate;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    /**
     * Returns null rather than an empty list, so the node adapter finds no children under this
     * node; code calling getChildNode directly must check for null before iterating.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
