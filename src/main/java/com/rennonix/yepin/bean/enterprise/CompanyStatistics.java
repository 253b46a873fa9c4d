/*
 * Holds a set of counters and one text value for a company account, filled from JSON by fastjson.
 * Each field is bound to a snake_case key through @JSONField, so the Java names can change freely
 * while the annotation names must match what the JSON sends. Fields are private and are read and
 * written only through the plain getters and setters.
 */
package com.rennonix.yepin.bean.enterprise;

import com.alibaba.fastjson.annotation.JSONField;

public class CompanyStatistics {

    @JSONField(name = "company_interview_count")
    private int companyInterviewCount;
    @JSONField(name = "company_down_resume_count")
    private int companyDownResumeCount;
    /**
     * The key here is spelled mytast_count, not after the field. The annotation must keep that
     * exact spelling, or myTaskCount stays at its default of 0.
     */
    @JSONField(name = "mytast_count")
    private int myTaskCount;
    @JSONField(name = "im_count")
    private int imCount;
    @JSONField(name = "personal_jobs_apply_count")
    private int personalJobsApplyCount;
    @JSONField(name = "my_job_count")
    private int myJobCount;
    /**
     * Unlike the counters, this is a String, and it stays null when the key is absent.
     */
    @JSONField(name = "my_consultanter")
    private String myConsultanter;

    public int getCompanyDownResumeCount() {
        return companyDownResumeCount;
    }

    public int getCompanyInterviewCount() {
        return companyInterviewCount;
    }

    public int getImCount() {
        return imCount;
    }

    public String getMyConsultanter() {
        return myConsultanter;
    }

    public int getMyJobCount() {
        return myJobCount;
    }

    public int getMyTaskCount() {
        return myTaskCount;
    }

    public int getPersonalJobsApplyCount() {
        return personalJobsApplyCount;
    }

    public void setCompanyDownResumeCount(int companyDownResumeCount) {
        this.companyDownResumeCount = companyDownResumeCount;
    }

    public void setCompanyInterviewCount(int companyInterviewCount) {
        this.companyInterviewCount = companyInterviewCount;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }

    public void setMyConsultanter(String myConsultanter) {
        this.myConsultanter = myConsultanter;
    }

    public void setMyJobCount(int myJobCount) {
        this.myJobCount = myJobCount;
    }

    public void setMyTaskCount(int myTaskCount) {
        this.myTaskCount = myTaskCount;
    }

    public void setPersonalJobsApplyCount(int personalJobsApplyCount) {
        this.personalJobsApplyCount = personalJobsApplyCount;
    }
}
