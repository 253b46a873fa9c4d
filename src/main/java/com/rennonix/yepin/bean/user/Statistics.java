/*
 * Holds nine int counters and two strings, each filled from a snake_case key that its @JSONField
 * maps onto a camel-case field. Every getter and setter reads or writes its field directly, so
 * nothing sums or checks the counts. A key missing from the input leaves its int at 0 and its
 * String at null.
 */
package com.rennonix.yepin.bean.user;

import com.alibaba.fastjson.annotation.JSONField;

public class Statistics {
    /**
     * The name attribute sets the key, so renaming the Java field still reads agent_company_count,
     * while changing the attribute changes the key.
     */
    @JSONField(name = "agent_company_count")
    private int agentCompanyCount;
    @JSONField(name = "company_interview_count")
    private int companyInterviewCount;
    /**
     * A single String here, whereas PersonResumeBean reads district_cn as a List of strings, so
     * the two classes expect different shapes for the same key name.
     */
    @JSONField(name = "district_cn")
    private String districtCn;
    @JSONField(name = "im_count")
    private int imCount;
    /**
     * Likewise a plain String, where PersonResumeBean binds intention_jobs as a List of strings.
     */
    @JSONField(name = "intention_jobs")
    private String intentionJobs;
    @JSONField(name = "my_resume_count")
    private int myResumeCount;
    @JSONField(name = "my_task_count")
    private int myTaskCount;
    @JSONField(name = "personal_favorites_count")
    private int personalFavoritesCount;
    @JSONField(name = "personal_jobs_apply_count")
    private int personalJobsApplyCount;
    /**
     * The reference_ pair keeps company and person counts apart; neither is derived from the other
     * or from agentCompanyCount.
     */
    @JSONField(name = "reference_company_count")
    private int referenceCompanyCount;
    @JSONField(name = "reference_person_count")
    private int referencePersonCount;

    public int getAgentCompanyCount() {
        return agentCompanyCount;
    }

    public int getCompanyInterviewCount() {
        return companyInterviewCount;
    }

    public String getDistrictCn() {
        return districtCn;
    }

    public int getImCount() {
        return imCount;
    }

    public String getIntentionJobs() {
        return intentionJobs;
    }

    public int getMyResumeCount() {
        return myResumeCount;
    }

    public int getMyTaskCount() {
        return myTaskCount;
    }

    public int getPersonalFavoritesCount() {
        return personalFavoritesCount;
    }

    public int getPersonalJobsApplyCount() {
        return personalJobsApplyCount;
    }

    public int getReferenceCompanyCount() {
        return referenceCompanyCount;
    }

    public int getReferencePersonCount() {
        return referencePersonCount;
    }

    public void setAgentCompanyCount(int agentCompanyCount) {
        this.agentCompanyCount = agentCompanyCount;
    }

    public void setCompanyInterviewCount(int companyInterviewCount) {
        this.companyInterviewCount = companyInterviewCount;
    }

    public void setDistrictCn(String districtCn) {
        this.districtCn = districtCn;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }

    public void setIntentionJobs(String intentionJobs) {
        this.intentionJobs = intentionJobs;
    }

    public void setMyResumeCount(int myResumeCount) {
        this.myResumeCount = myResumeCount;
    }

    public void setMyTaskCount(int myTaskCount) {
        this.myTaskCount = myTaskCount;
    }

    public void setPersonalFavoritesCount(int personalFavoritesCount) {
        this.personalFavoritesCount = personalFavoritesCount;
    }

    public void setPersonalJobsApplyCount(int personalJobsApplyCount) {
        this.personalJobsApplyCount = personalJobsApplyCount;
    }

    public void setReferenceCompanyCount(int referenceCompanyCount) {
        this.referenceCompanyCount = referenceCompanyCount;
    }

    public void setReferencePersonCount(int referencePersonCount) {
        this.referencePersonCount = referencePersonCount;
    }
}
